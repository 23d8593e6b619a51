/*
 * Listener contract for a favourite click, receiving the clicked View and its integer position.
 */
package com.selsalix.interfaces;

import android.view.View;

public interface OnFavShopClick {
    public void onFavOnClick(View v, int position);
}
