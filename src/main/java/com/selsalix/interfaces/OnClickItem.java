/*
 * Callback contract that hands a listener the clicked View together with the integer position it
 * was bound to.
 */
package com.selsalix.interfaces;

import android.view.View;

public interface OnClickItem {
    public void onItemClick(View v, int position);
}
