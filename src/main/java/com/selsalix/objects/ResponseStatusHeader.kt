/*
 * Status block that the login, dashboard and password responses nest under ResponseStatusHeader;
 * each field stays null when its key is absent.
 */
package com.selsalix.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseStatusHeader {
    @SerializedName("statusCode")
    @Expose
    var statusCode: String? = null
    @SerializedName("statusDescription")
    @Expose
    var statusDescription: String? = null
    @SerializedName("user_id")
    @Expose
    var userID: String? = null
}
