/*
 * Gson root model for the shop slider reply, binding the ShopSliderResponse key to a type from the
 * slider package.
 */
package com.selsalix.objects.merchant;

import com.selsalix.objects.slider.ShopSliderResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjShopSliderRes {

    /**
     * The nested type is imported from objects.slider although this model sits in the merchant
     * package.
     */
    @SerializedName("ShopSliderResponse")
    @Expose
    private ShopSliderResponse shopSliderResponse;

    public ShopSliderResponse getShopSliderResponse() {
        return shopSliderResponse;
    }

    public void setShopSliderResponse(ShopSliderResponse shopSliderResponse) {
        this.shopSliderResponse = shopSliderResponse;
    }
}
