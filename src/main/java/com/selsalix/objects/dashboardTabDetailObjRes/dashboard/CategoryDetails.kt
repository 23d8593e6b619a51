/*
 * Pairs the slider list and the category list of a dashboard reply; either list stays null when
 * its key is missing.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryDetails {

    @SerializedName("SliderData")
    @Expose
    var sliderData: List<SliderDatum>? = null

    @SerializedName("CategoryData")
    @Expose
    var categoryData: List<CategoryDatum>? = null
}
