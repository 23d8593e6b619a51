/*
 * Forgot-password request that sends only the registered phone, under reg_phn.
 */
package com.selsalix.objects.forgotpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjForgtPassReq {

    @SerializedName("reg_phn")
    @Expose
    var regPhn: String? = null
}
