/*
 * Inner Gson model, reached through ObjAddShopResponse, whose only content is the shared
 * ResponseStatusHeader object sent for a shop registration.
 */
package com.selsalix.objects.addshop;

import com.selsalix.objects.ResponseStatusHeader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopRegisterResponse {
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
