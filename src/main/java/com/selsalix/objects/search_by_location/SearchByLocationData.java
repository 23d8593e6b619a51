/*
 * Gson model under the SearchByLocationData key, holding only the shared ResponseStatusHeader for
 * a location search.
 */
package com.selsalix.objects.search_by_location;

import com.selsalix.objects.ResponseStatusHeader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchByLocationData {

    /**
     * Left null when the reply omits this key.
     */
    @SerializedName("ResponseStatusHeader")
    @Expose
    private ResponseStatusHeader responseStatusHeader;

    public ResponseStatusHeader getResponseStatusHeader() {
        return responseStatusHeader;
    }

    public void setResponseStatusHeader(ResponseStatusHeader responseStatusHeader) {
        this.responseStatusHeader = responseStatusHeader;
    }

}
