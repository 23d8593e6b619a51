/*
 * One slider entry, with an image value and an id read from the key silder_id.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SliderDatum {
    @SerializedName("slider_img")
    @Expose
    var sliderImg: String? = null

    @SerializedName("silder_id")
    @Expose
    var silderId: String? = null
}
