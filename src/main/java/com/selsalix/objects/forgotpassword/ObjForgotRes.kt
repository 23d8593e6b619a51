/*
 * Outer forgot-password reply; its ForgotPassResponse key holds the status wrapper.
 */
package com.selsalix.objects.forgotpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjForgotRes {

    @SerializedName("ForgotPassResponse")
    @Expose
    var forgotPassResponse: ForgotPassResponse? = null
}
