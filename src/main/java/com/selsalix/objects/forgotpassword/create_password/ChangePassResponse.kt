/*
 * Password-change reply that carries only the status header; ObjCreatePassRes nests it under the
 * key ChangePassResponse.
 */
package com.selsalix.objects.forgotpassword.create_password

import com.selsalix.objects.ResponseStatusHeader
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangePassResponse {
    @SerializedName("ResponseStatusHeader")
    @Expose
    var responseStatusHeader: ResponseStatusHeader? = null
}
