/*
 * Top-level dashboard reply: the status wrapper and the category details arrive as sibling JSON
 * keys, and each is null when absent.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjTabDetailsMain {
    @SerializedName("DashboardResponse")
    @Expose
    var dashboardResponse: DashboardResponse? = null

    @SerializedName("CategoryDetails")
    @Expose
    var categoryDetails: CategoryDetails? = null
}
