/*
 * Merchant login credentials that Gson writes as JSON.
 */
package com.selsalix.objects.merchant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjMerchantLoginReq {
    @SerializedName("merchant_pass")
    @Expose
    var merchantPass: String? = null

    /**
     * Written under the key merchant_username, whatever the property name suggests.
     */
    @SerializedName("merchant_username")
    @Expose
    var merchantPhn: String? = null
}
