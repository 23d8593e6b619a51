/*
 * Gson root model for the offer code reply, carrying a status part and a coupon data part under
 * two separate JSON keys.
 */
package com.selsalix.objects.shop_offer_code;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjOfferCodeRes {

    /**
     * Status part, resolved to CouponCodeResponse in this package.
     */
    @SerializedName("CouponCodeResponse")
    @Expose
    private CouponCodeResponse couponCodeResponse;
    /**
     * The coupon data part, GetCouponCodeResponse from this package, is filled independently and
     * stays null when its key is missing.
     */
    @SerializedName("GetCouponCodeResponse")
    @Expose
    private GetCouponCodeResponse getCouponCodeResponse;

    public CouponCodeResponse getCouponCodeResponse() {
        return couponCodeResponse;
    }

    public void setCouponCodeResponse(CouponCodeResponse couponCodeResponse) {
        this.couponCodeResponse = couponCodeResponse;
    }

    /**
     * The doubled Get follows from the field being named getCouponCodeResponse.
     */
    public GetCouponCodeResponse getGetCouponCodeResponse() {
        return getCouponCodeResponse;
    }

    public void setGetCouponCodeResponse(GetCouponCodeResponse getCouponCodeResponse) {
        this.getCouponCodeResponse = getCouponCodeResponse;
    }
}
