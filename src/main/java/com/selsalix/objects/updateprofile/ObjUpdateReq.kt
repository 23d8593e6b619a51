/*
 * Holds the fields of a profile update request, each nullable and serialized by Gson under the
 * JSON key given in its annotation.
 */
package com.selsalix.objects.updateprofile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjUpdateReq
{
    @Expose
    @SerializedName("reg_id")
     var regID: String? = null
    @Expose
    @SerializedName("reg_name")
     var regName: String? = null
    @Expose
    @SerializedName("reg_email")
     var regEmail: String? = null
    @Expose
    @SerializedName("reg_phn")
     var regPhn: String? = null

    // Unlike the other fields, this one is mapped to the key "address", which has no reg_ prefix.
    @Expose
    @SerializedName("address")
     var regAddress: String? = null



}
