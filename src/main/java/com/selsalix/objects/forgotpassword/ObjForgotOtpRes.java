/*
 * Gson root model for the forgot-password OTP reply, mapping the ForgotPassOTPResponse key to the
 * same-named class in this package.
 */
package com.selsalix.objects.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjForgotOtpRes {

    /**
     * The field is left null when the reply lacks this key.
     */
    @SerializedName("ForgotPassOTPResponse")
    @Expose
    private ForgotPassOTPResponse forgotPassOTPResponse;

    public ForgotPassOTPResponse getForgotPassOTPResponse() {
        return forgotPassOTPResponse;
    }

    public void setForgotPassOTPResponse(ForgotPassOTPResponse forgotPassOTPResponse) {
        this.forgotPassOTPResponse = forgotPassOTPResponse;
    }
}
