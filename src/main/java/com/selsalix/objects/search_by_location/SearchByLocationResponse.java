/*
 * Gson model under the SearchByLocationResponse key that wraps the list of SearchByLocation
 * entries.
 */
package com.selsalix.objects.search_by_location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchByLocationResponse {

    /**
     * Starts as null, not an empty list, so a reply without this key leaves getSearchByLocation
     * returning null.
     */
    @SerializedName("SearchByLocation")
    @Expose
    private List<SearchByLocation> searchByLocation = null;

    public List<SearchByLocation> getSearchByLocation() {
        return searchByLocation;
    }

    public void setSearchByLocation(List<SearchByLocation> searchByLocation) {
        this.searchByLocation = searchByLocation;
    }

}
