/*
 * Holds a single coupon code, read from the coupon_code key. It stays null if the reply has no
 * such key.
 */
package com.selsalix.objects.shop_offer_code;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCouponCodeResponse {

    @SerializedName("coupon_code")
    @Expose
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
