/*
 * The full reply when a shop's slider is fetched. It has the status part under
 * "ShopSliderResponse" and the pictures under "GetShopSliderDetailsResponse". Either stays null if
 * its key is missing, so the status is checked before the list is read.
 */
package com.selsalix.objects.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjDashDetailsSliderRes {

    @SerializedName("ShopSliderResponse")
    @Expose
    private ShopSliderResponse shopSliderResponse;

    @SerializedName("GetShopSliderDetailsResponse")
    @Expose
    private GetShopSliderDetailsResponse getShopSliderDetailsResponse;

    public ShopSliderResponse getShopSliderResponse() {
        return shopSliderResponse;
    }

    public void setShopSliderResponse(ShopSliderResponse shopSliderResponse) {
        this.shopSliderResponse = shopSliderResponse;
    }

    public GetShopSliderDetailsResponse getGetShopSliderDetailsResponse() {
        return getShopSliderDetailsResponse;
    }

    public void setGetShopSliderDetailsResponse(GetShopSliderDetailsResponse getShopSliderDetailsResponse) {
        this.getShopSliderDetailsResponse = getShopSliderDetailsResponse;
    }
}
