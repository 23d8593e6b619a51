/*
 * Wraps the ResponseStatusHeader of a profile update. Its status code tells the caller whether the
 * update was stored.
 */
package com.selsalix.objects.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selsalix.objects.ResponseStatusHeader;

public class UpdateUserResponse {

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
