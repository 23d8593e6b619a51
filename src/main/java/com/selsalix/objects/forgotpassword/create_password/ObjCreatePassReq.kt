/*
 * New-password request that sends the phone and password as reg_phn and reg_pass, the same keys
 * ObjLoginReq uses.
 */
package com.selsalix.objects.forgotpassword.create_password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjCreatePassReq {
    @SerializedName("reg_phn")
    @Expose
    var regPhn: String? = null
    @SerializedName("reg_pass")
    @Expose
    var regPass: String? = null
}
