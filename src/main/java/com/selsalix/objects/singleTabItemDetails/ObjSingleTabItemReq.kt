/*
 * Category request carrying a category id and the caller's position, all as Strings.
 */
package com.selsalix.objects.singleTabItemDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSingleTabItemReq {
    @SerializedName("cat_id")
    @Expose
    var catId: String? = null

    @SerializedName("lat")
    @Expose
    var lat: String? = null

    /**
     * The JVM accessors are fixed explicitly as getLong and setLong.
     */
    @SerializedName("long")
    @Expose
    @get:JvmName("getLong")
    @set:JvmName("setLong")
    var long: String? = null
}
