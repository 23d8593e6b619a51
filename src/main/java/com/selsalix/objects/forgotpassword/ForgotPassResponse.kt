/*
 * Forgot-password reply that carries only the status header; ObjForgotRes wraps it under the key
 * ForgotPassResponse.
 */
package com.selsalix.objects.forgotpassword

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ForgotPassResponse {

    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
