/*
 * Outer wrapper of an update reply; its status sits one level down, under MerchantResponse.
 */
package com.selsalix.objects.merchant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjMerchantUpdateRes {
    @SerializedName("MerchantResponse")
    @Expose
    var merchantResponse: MerchantResponse? = null
}
