/*
 * Holds the OffersData array as a list, which stays null when the key is absent.
 */
package com.selsalix.objects.offers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OffersResponse {
    @SerializedName("OffersData")
    @Expose
    var offersData: List<OffersDatum>? = null
}
