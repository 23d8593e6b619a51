/*
 * Top-level login reply: the status wrapper and the customer details come as sibling keys, and
 * each is left null when missing.
 */
package com.selsalix.objects.login

import com.selsalix.objects.CustomerDetails
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjLoginMain {
    @SerializedName("LoginResponse")
    @Expose
    var loginResponse: LoginResponse? = null

    @SerializedName("CustomerDetails")
    @Expose
    var customerDetails: CustomerDetails? = null
}
