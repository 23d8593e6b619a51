/*
 * Status wrapper holding the shared ResponseStatusHeader; FavoriteListResponse in this package
 * resolves its FavoriteResponse field to this class without an import.
 */
package com.selsalix.objects.favShopList;

import com.selsalix.objects.ResponseStatusHeader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteResponse {
    /**
     * Gson fills this only when the ResponseStatusHeader key is present.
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
