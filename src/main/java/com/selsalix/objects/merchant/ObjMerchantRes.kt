/*
 * Top-level merchant reply: shop details come from the MerchantCRDetails key and the status from
 * MerchantLoginCRResponse, and either stays null if its key is missing.
 */
package com.selsalix.objects.merchant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjMerchantRes {
    @SerializedName("MerchantCRDetails")
    @Expose
    var merchantCRDetails: MerchantCRDetails? = null

    @SerializedName("MerchantLoginCRResponse")
    @Expose
    var merchantLoginCRResponse: MerchantLoginCRResponse? = null
}
