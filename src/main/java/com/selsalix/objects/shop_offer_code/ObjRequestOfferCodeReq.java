/*
 * Request body asking for a shop's offer code for a user. It uses the same two keys as ObjFavReq,
 * but as a separate type.
 */
package com.selsalix.objects.shop_offer_code;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjRequestOfferCodeReq {

    @SerializedName("shop_id")
    @Expose
    private String shopId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
