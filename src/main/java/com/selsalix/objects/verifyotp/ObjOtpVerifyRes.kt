/*
 * Kotlin reply types for OTP checking. Each property starts as null and stays null if its key is
 * missing, so callers reach the status through safe calls.
 */
package com.selsalix.objects.verifyotp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selsalix.objects.ResponseStatusHeader

class ObjOtpVerifyRes {
    @SerializedName("OTPResponse")
    @Expose
    var oTPResponse: OTPResponse? = null
}

class OTPResponse {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
