/*
 * Outermost offers reply; its content lies under the JSON key OffersResponse.
 */
package com.selsalix.objects.offers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Offers {
    @SerializedName("OffersResponse")
    @Expose
    var offersResponse: OffersResponse? = null
}
