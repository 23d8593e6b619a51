/*
 * Outer password-change reply; ChangePassResponse holds the status wrapper, which is null when
 * that key is absent.
 */
package com.selsalix.objects.forgotpassword.create_password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjCreatePassRes {
    @SerializedName("ChangePassResponse")
    @Expose
    var changePassResponse: ChangePassResponse? = null
}
