/*
 * Sends the current position, as strings, to ask for nearby offers.
 */
package com.selsalix.objects.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersRequest {

    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * long is a Java keyword and cannot name a field. The field is therefore called longitude,
     * with SerializedName keeping the JSON key "long".
     */
    @SerializedName("long")
    @Expose
    private String longitude;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return longitude;
    }

    public void setLong(String longitude) {
        this.longitude = longitude;
    }
}
