/*
 * Gson root model for a dashboard reply that can carry two sibling objects, each bound to its own
 * JSON key. Either field is left null when its key is missing from the payload, so a reply holding
 * only one part still parses. Both nested types come from the dashboardTabDetailObjRes.dashboard
 * package rather than this one.
 */
package com.selsalix.objects.dashboardByCatId;

import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.DashboardResponse;
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.GetDashboardDetailsResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjDashBoardRes {

    @SerializedName("DashboardResponse")
    @Expose
    private DashboardResponse dashboardResponse;
    /**
     * This second key is read independently of DashboardResponse, and both fields may be set by
     * the same reply.
     */
    @SerializedName("GetDashboardDetailsResponse")
    @Expose
    private GetDashboardDetailsResponse getDashboardDetailsResponse;

    public DashboardResponse getDashboardResponse() {
        return dashboardResponse;
    }

    public void setDashboardResponse(DashboardResponse dashboardResponse) {
        this.dashboardResponse = dashboardResponse;
    }

    /**
     * The doubled Get in the name comes from the field itself being called
     * getDashboardDetailsResponse.
     */
    public GetDashboardDetailsResponse getGetDashboardDetailsResponse() {
        return getDashboardDetailsResponse;
    }

    public void setGetDashboardDetailsResponse(GetDashboardDetailsResponse getDashboardDetailsResponse) {
        this.getDashboardDetailsResponse = getDashboardDetailsResponse;
    }

}
