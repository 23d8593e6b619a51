/*
 * Dashboard reply wrapper that carries only the shared status header, and sits beside
 * CategoryDetails inside ObjTabDetailsMain.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DashboardResponse {

    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
