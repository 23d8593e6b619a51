/*
 * Holds the CategoryData list; its out projection allows reading elements but not adding any
 * through this property.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard

import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetDashboardDetailsResponse {

    @SerializedName("CategoryData")
    @Expose
    var categoryData: MutableList<out CategoryDatumDetails>? = null
}
