/*
 * Nested Gson model under the FavoriteResponse key, holding only the shared ResponseStatusHeader
 * for a favourite-shop call.
 */
package com.selsalix.objects.favShop;

import com.selsalix.objects.ResponseStatusHeader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteResponse_ {
    /**
     * Stays null if the reply omits ResponseStatusHeader, since Gson leaves unmatched fields at
     * their default.
     */
    @SerializedName("ResponseStatusHeader")
    @Expose
    private ResponseStatusHeader responseStatusHeader;

    public ResponseStatusHeader getResponseStatusHeader() {
        return responseStatusHeader;
    }

    public void setResponseStatusHeader(ResponseStatusHeader responseStatusHeader) {
        this.responseStatusHeader = responseStatusHeader;
    }
}
