/*
 * Carries the editable shop fields that Gson writes as JSON for a shop update, using the same keys
 * as MerchantCRDetails. It also implements java.io.Serializable, and since every field is a
 * nullable String, Java serialization needs nothing more.
 */
package com.selsalix.objects.merchant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ObjUpdateShopReq : Serializable {
    @SerializedName("cat_id")
    @Expose
    var catId: String? = null

    @SerializedName("shop_address")
    @Expose
    var shopAddress: String? = null

    @SerializedName("shop_description")
    @Expose
    var shopDescription: String? = null

    @SerializedName("shop_email")
    @Expose
    var shopEmail: String? = null

    @SerializedName("shop_mobile")
    @Expose
    var shopMobile: String? = null

    @SerializedName("shop_name")
    @Expose
    var shopName: String? = null

    @SerializedName("shop_id")
    @Expose
    var shop_id: String? = null

    @SerializedName("shop_img")
    @Expose
    var shop_img: String? = null
}
