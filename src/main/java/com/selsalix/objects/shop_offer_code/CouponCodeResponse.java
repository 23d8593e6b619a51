/*
 * Gson model under the CouponCodeResponse key, holding only the shared ResponseStatusHeader for a
 * coupon code request.
 */
package com.selsalix.objects.shop_offer_code;

import com.selsalix.objects.ResponseStatusHeader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponCodeResponse {

    /**
     * Null if the reply lacks ResponseStatusHeader.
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
