/*
 * Gson model for a search reply that carries nothing but the shared ResponseStatusHeader object
 * under that key.
 */
package com.selsalix.objects.search;

import com.selsalix.objects.ResponseStatusHeader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {
    /**
     * Null after parsing if the reply has no ResponseStatusHeader key.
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
