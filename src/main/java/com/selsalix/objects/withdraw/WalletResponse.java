/*
 * Wraps the ResponseStatusHeader for a wallet request. Its status code tells the caller whether
 * the request succeeded.
 */
package com.selsalix.objects.withdraw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selsalix.objects.ResponseStatusHeader;

public class WalletResponse {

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
