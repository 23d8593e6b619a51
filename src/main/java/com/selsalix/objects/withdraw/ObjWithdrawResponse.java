/*
 * The reply to a wallet request. Its only part sits under "WalletResponse" and is null if that key
 * is missing.
 */
package com.selsalix.objects.withdraw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjWithdrawResponse {

    @SerializedName("WalletResponse")
    @Expose
    private WalletResponse walletResponse;

    public WalletResponse getWalletResponse() {
        return walletResponse;
    }

    public void setWalletResponse(WalletResponse walletResponse) {
        this.walletResponse = walletResponse;
    }
}
