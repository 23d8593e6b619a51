/*
 * The whole reply to a search. It has a status part under "SearchResponse" and the results under
 * "GetSearchDetailsResponse". Gson leaves either part null when its key is missing, so a caller
 * reads the status before touching the results.
 */
package com.selsalix.objects.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchByResponse {

    @SerializedName("SearchResponse")
    @Expose
    private SearchResponse searchResponse;

    @SerializedName("GetSearchDetailsResponse")
    @Expose
    private GetSearchDetailsResponse getSearchDetailsResponse;

    public SearchResponse getSearchResponse() {
        return searchResponse;
    }

    public void setSearchResponse(SearchResponse searchResponse) {
        this.searchResponse = searchResponse;
    }

    public GetSearchDetailsResponse getGetSearchDetailsResponse() {
        return getSearchDetailsResponse;
    }

    public void setGetSearchDetailsResponse(GetSearchDetailsResponse getSearchDetailsResponse) {
        this.getSearchDetailsResponse = getSearchDetailsResponse;
    }
}
