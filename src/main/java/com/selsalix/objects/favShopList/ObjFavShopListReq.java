/*
 * Request body for the favourites list, which only needs the user's id under user_id.
 */
package com.selsalix.objects.favShopList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjFavShopListReq {

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
