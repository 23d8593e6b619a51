/*
 * Sign-up request that Gson writes as JSON, mapping each camelCase property to a snake_case key
 * such as reg_email. A property left null is omitted from the output, because Gson skips nulls
 * unless serializeNulls is set.
 */
package com.selsalix.objects.signup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjResgisterReq {
    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("referral_code")
    @Expose
    var referralCode: String? = null

    @SerializedName("reg_email")
    @Expose
    var regEmail: String? = null

    @SerializedName("reg_name")
    @Expose
    var regName: String? = null

    @SerializedName("reg_pass")
    @Expose
    var regPass: String? = null

    @SerializedName("reg_phn")
    @Expose
    var regPhn: String? = null
}
