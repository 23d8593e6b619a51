/*
 * The reply to sign-up. The status part under "RegisterUserResponse" says whether registration
 * worked. The new customer's profile comes under "CustomerDetails", as the same CustomerDetails
 * type the profile update returns. Either part is null if its key is missing.
 */
package com.selsalix.objects.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selsalix.objects.CustomerDetails;

public class ObjRegistrationMain {

    @SerializedName("RegisterUserResponse")
    @Expose
    private RegisterUserResponse registerUserResponse;

    @SerializedName("CustomerDetails")
    @Expose
    private CustomerDetails customerDetails;

    public RegisterUserResponse getRegisterUserResponse() {
        return registerUserResponse;
    }

    public void setRegisterUserResponse(RegisterUserResponse registerUserResponse) {
        this.registerUserResponse = registerUserResponse;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }
}
