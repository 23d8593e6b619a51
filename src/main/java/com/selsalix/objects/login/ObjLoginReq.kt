/*
 * Login request that sends the phone and password under the keys reg_phn and reg_pass.
 */
package com.selsalix.objects.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjLoginReq {
    @SerializedName("reg_phn")
    @Expose
    var regPhn: String? = null

    @SerializedName("reg_pass")
    @Expose
    var regPass: String? = null
}
