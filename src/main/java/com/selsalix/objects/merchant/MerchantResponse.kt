/*
 * Has the same shape as the login response: one nullable status header under the JSON key
 * ResponseStatusHeader.
 */
package com.selsalix.objects.merchant

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantResponse {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
