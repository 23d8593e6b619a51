/*
 * Request body that sends a shop id under the JSON key shop_id.
 */
package com.selsalix.objects.dashboardTabDetailObjRes.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjDashDetailsSliderReq {
    @SerializedName("shop_id")
    @Expose
    var shopId: String? = null
}
