/*
 * Top-level Gson model for the add-shop reply, whose single field maps the ShopRegisterResponse
 * JSON key to a nested object carrying the status header.
 */
package com.selsalix.objects.addshop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjAddShopResponse {

    /**
     * Gson binds by this exact key, so the field stays null when the key is absent from the
     * payload.
     */
    @SerializedName("ShopRegisterResponse")
    @Expose
    private ShopRegisterResponse shopRegisterResponse;

    public ShopRegisterResponse getShopRegisterResponse() {
        return shopRegisterResponse;
    }

    public void setShopRegisterResponse(ShopRegisterResponse shopRegisterResponse) {
        this.shopRegisterResponse = shopRegisterResponse;
    }
}
