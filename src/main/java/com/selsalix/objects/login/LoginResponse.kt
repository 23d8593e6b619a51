/*
 * Login reply that carries only the status header; ObjLoginMain nests it under the key
 * LoginResponse.
 */
package com.selsalix.objects.login

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
