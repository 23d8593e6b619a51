/*
 * Lists a shop's slider pictures under "SliderData". ImageSliderAdapterShop turns each element
 * into one slider page.
 */
package com.selsalix.objects.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetShopSliderDetailsResponse {

    @SerializedName("SliderData")
    @Expose
    private List<SliderDataShop> sliderData;

    public List<SliderDataShop> getSliderData() {
        return sliderData;
    }

    public void setSliderData(List<SliderDataShop> sliderData) {
        this.sliderData = sliderData;
    }
}
