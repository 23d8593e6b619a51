/*
 * Search request; the shop name is sent under the generic key variable.
 */
package com.selsalix.objects.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSearchReq {
    @SerializedName("variable")
    @Expose
    var shopName: String? = null
}
