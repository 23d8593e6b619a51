/*
 * Holds a customer's profile as the server sends it. Gson fills each field from its JSON key, and
 * a missing key leaves that field null. All values are strings, wallet included, so using wallet
 * as a number needs parsing first. Being Serializable, a CustomerDetails can be put into a Bundle
 * or an Intent. ObjRegistrationMain and UpdateProfile both carry this same type.
 */
package com.selsalix.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CustomerDetails implements Serializable {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * The wallet balance stays as the text the server sent. For example, "150.50" has to be parsed
     * before it can be used in arithmetic.
     */
    @SerializedName("wallet")
    @Expose
    private String wallet;

    /**
     * The field name matches its JSON key, so its accessors are getReferral_code and
     * setReferral_code, and Kotlin sees the property as referral_code.
     */
    @SerializedName("referral_code")
    @Expose
    private String referral_code;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }
}
