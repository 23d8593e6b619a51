/*
 * Body for the slider upload. MerchantSliderFragment sets shopId from the stored merchant details
 * and sliderImg from the picked picture converted to a string.
 */
package com.selsalix.objects.merchant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjShopSliderReq {

    @SerializedName("shop_id")
    @Expose
    private String shopId;

    @SerializedName("slider_img")
    @Expose
    private String sliderImg;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSliderImg() {
        return sliderImg;
    }

    public void setSliderImg(String sliderImg) {
        this.sliderImg = sliderImg;
    }
}
