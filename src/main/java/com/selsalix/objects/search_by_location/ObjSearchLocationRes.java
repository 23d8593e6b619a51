/*
 * Gson root model for the search-by-location reply, splitting it across two JSON keys.
 * SearchByLocationData carries the status header, while SearchByLocationResponse carries the list
 * of matching location entries.
 */
package com.selsalix.objects.search_by_location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjSearchLocationRes {

    /**
     * Despite the name, this part holds only the status header, not the location results.
     */
    @SerializedName("SearchByLocationData")
    @Expose
    private SearchByLocationData searchByLocationData;
    /**
     * The location list sits one level deeper inside this object.
     */
    @SerializedName("SearchByLocationResponse")
    @Expose
    private SearchByLocationResponse searchByLocationResponse;

    public SearchByLocationData getSearchByLocationData() {
        return searchByLocationData;
    }

    public void setSearchByLocationData(SearchByLocationData searchByLocationData) {
        this.searchByLocationData = searchByLocationData;
    }

    public SearchByLocationResponse getSearchByLocationResponse() {
        return searchByLocationResponse;
    }

    public void setSearchByLocationResponse(SearchByLocationResponse searchByLocationResponse) {
        this.searchByLocationResponse = searchByLocationResponse;
    }

}
