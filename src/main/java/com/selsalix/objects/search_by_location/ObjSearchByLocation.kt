/*
 * Location search request, sent under the same key, variable, as the shop search.
 */
package com.selsalix.objects.search_by_location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSearchByLocation {
    @SerializedName("variable")
    @Expose
    var location: String? = null
}
