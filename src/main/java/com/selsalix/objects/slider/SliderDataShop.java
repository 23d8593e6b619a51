/*
 * One picture in a shop's slider: its image address and its id. ImageSliderAdapterShop reads only
 * sliderImg, so sliderId is never used for display.
 */
package com.selsalix.objects.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderDataShop {

    @SerializedName("slider_img")
    @Expose
    private String sliderImg;

    @SerializedName("slider_id")
    @Expose
    private String sliderId;

    public String getSliderImg() {
        return sliderImg;
    }

    public void setSliderImg(String sliderImg) {
        this.sliderImg = sliderImg;
    }

    public String getSliderId() {
        return sliderId;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }
}
