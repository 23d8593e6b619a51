/*
 * Status and payload of the category reply together: statusCode and statusDescription report the
 * outcome, and CategoryData holds the shop list.
 */
package com.selsalix.objects.singleTabItemDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSingleTabItemResponseStatusHeader {

    @SerializedName("statusCode")
    @Expose
    var statusCode: String? = null

    @SerializedName("statusDescription")
    @Expose
    var statusDescription: String? = null

    /**
     * Null, not an empty list, when CategoryData is missing from the JSON.
     */
    @SerializedName("CategoryData")
    @Expose
    var objSingleTabCategoryItemDetailRes: List<ObjSingleTabCategoryItemDetailsRes>? = null
}
