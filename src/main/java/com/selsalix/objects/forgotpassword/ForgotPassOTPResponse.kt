/*
 * Forgot-password OTP reply that carries only the shared status header, which is null if the key
 * is missing.
 */
package com.selsalix.objects.forgotpassword

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ForgotPassOTPResponse {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
