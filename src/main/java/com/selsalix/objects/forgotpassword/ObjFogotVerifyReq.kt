/*
 * Forgot-password verification request that pairs the registered phone value with the OTP, sent as
 * reg_phn and otp.
 */
package com.selsalix.objects.forgotpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjFogotVerifyReq {
    @SerializedName("reg_phn")
    @Expose
    var regPhn: String? = null
    @SerializedName("otp")
    @Expose
    var otp: String? = null
}
