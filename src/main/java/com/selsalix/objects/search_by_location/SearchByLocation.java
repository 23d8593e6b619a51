/*
 * Serializable Gson model for one location entry, holding latitude, longitude and a city name as
 * strings.
 */
package com.selsalix.objects.search_by_location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets an entry be written into a Bundle or Intent extra as a whole object.
 */
public class SearchByLocation implements Serializable {

    /**
     * Coordinates arrive and are stored as strings, so any arithmetic needs a parse first.
     */
    @SerializedName("area_lat")
    @Expose
    private String areaLat;
    @SerializedName("area_long")
    @Expose
    private String areaLong;
    /**
     * Unlike the other two fields, this one keeps the snake-case JSON name as its Java name.
     */
    @SerializedName("city_name")
    @Expose
    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAreaLat() {
        return areaLat;
    }

    public void setAreaLat(String areaLat) {
        this.areaLat = areaLat;
    }

    public String getAreaLong() {
        return areaLong;
    }

    public void setAreaLong(String areaLong) {
        this.areaLong = areaLong;
    }
}
