/*
 * One favourite as the server lists it: a shop id and its category id, with no name, address or
 * picture, so showing the shop needs further data.
 */
package com.selsalix.objects.favShopList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDatum {

    @SerializedName("shop_id")
    @Expose
    private String shopId;

    @SerializedName("cat_id")
    @Expose
    private String catId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
