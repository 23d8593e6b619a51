/*
 * Request body for wallet data, which carries only reg_id.
 */
package com.selsalix.objects.withdraw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjWalletReq {

    @SerializedName("reg_id")
    @Expose
    private String regId;

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
