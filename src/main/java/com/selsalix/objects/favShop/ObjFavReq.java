/*
 * Request body that pairs a user with a shop. Gson sends the two ids as strings under user_id and
 * shop_id.
 */
package com.selsalix.objects.favShop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjFavReq {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("shop_id")
    @Expose
    private String shopId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
