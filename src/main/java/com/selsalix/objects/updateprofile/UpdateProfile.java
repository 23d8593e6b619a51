/*
 * The reply to a profile update. The status part comes under "UpdateUserResponse" and the updated
 * profile under "UpdateCustomerDetails". The profile is the same CustomerDetails type that sign-up
 * returns, so one type can hold a customer's details from either reply.
 */
package com.selsalix.objects.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selsalix.objects.CustomerDetails;

public class UpdateProfile {

    @SerializedName("UpdateUserResponse")
    @Expose
    private UpdateUserResponse updateUserResponse;

    @SerializedName("UpdateCustomerDetails")
    @Expose
    private CustomerDetails updateCustomerDetails;

    public UpdateUserResponse getUpdateUserResponse() {
        return updateUserResponse;
    }

    public void setUpdateUserResponse(UpdateUserResponse updateUserResponse) {
        this.updateUserResponse = updateUserResponse;
    }

    public CustomerDetails getUpdateCustomerDetails() {
        return updateCustomerDetails;
    }

    public void setUpdateCustomerDetails(CustomerDetails updateCustomerDetails) {
        this.updateCustomerDetails = updateCustomerDetails;
    }
}
