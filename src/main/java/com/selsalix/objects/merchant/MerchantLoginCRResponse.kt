/*
 * Wraps one status header, read from the JSON key ResponseStatusHeader; it stays null when that
 * key is absent.
 */
package com.selsalix.objects.merchant

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantLoginCRResponse {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
