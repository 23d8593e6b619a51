/*
 * Request body that sends a user's id and the code they typed. The code is kept as a string so
 * leading zeros survive, for example "0427" stays four digits.
 */
package com.selsalix.objects.verifyotp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjVerifyOtpReq {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("otp")
    @Expose
    private String otp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
