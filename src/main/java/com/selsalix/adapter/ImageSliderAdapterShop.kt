package com.selsalix.adapter

import android.app.Activity

import com.selsalix.objects.slider.SliderDataShop

/**
 * A shop's own slider: one page per SliderDataShop image.
 */
class ImageSliderAdapterShop(activity: Activity, sliderData: List<SliderDataShop>) :
    ImageSliderAdapter(sliderData.map { it.sliderImg })
