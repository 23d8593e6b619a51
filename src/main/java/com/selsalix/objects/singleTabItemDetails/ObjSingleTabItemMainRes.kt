/*
 * Root of the category reply: the DashboardResponse key holds ObjSingleTabItemRes, under which the
 * status and the shop list sit.
 */
package com.selsalix.objects.singleTabItemDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSingleTabItemMainRes {
    @SerializedName("DashboardResponse")
    @Expose
    var objSingleTabItemRes: ObjSingleTabItemRes? = null
}
