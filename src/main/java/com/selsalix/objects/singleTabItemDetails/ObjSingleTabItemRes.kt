/*
 * Middle level of the category reply, holding the header read from the ResponseStatusHeader key.
 */
package com.selsalix.objects.singleTabItemDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSingleTabItemRes {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var objSingleTabItemResponseStatusHeader: ObjSingleTabItemResponseStatusHeader? = null
}
