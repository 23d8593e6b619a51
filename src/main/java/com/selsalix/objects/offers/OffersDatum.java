/*
 * One offer from the server. OffersAdapter shows shopName, capitalised word by word, and
 * offerDetails. offerId is parsed but not read by that adapter. Any field whose key is missing
 * stays null, and a null shopName shows as an empty row title.
 */
package com.selsalix.objects.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersDatum {

    @SerializedName("offer_id")
    @Expose
    private String offerId;

    @SerializedName("shop_name")
    @Expose
    private String shopName;

    @SerializedName("offer_details")
    @Expose
    private String offerDetails;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOfferDetails() {
        return offerDetails;
    }

    public void setOfferDetails(String offerDetails) {
        this.offerDetails = offerDetails;
    }
}
