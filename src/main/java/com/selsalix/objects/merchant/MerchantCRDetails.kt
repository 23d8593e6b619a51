/*
 * Holds a merchant's shop record as Gson reads it from JSON. Each snake_case key, such as
 * shop_name, fills the matching nullable String property. A key missing from the payload leaves
 * its property null.
 */
package com.selsalix.objects.merchant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MerchantCRDetails {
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

    @SerializedName("shop_id")
    @Expose
    var shopId: String? = null

    @SerializedName("shop_img")
    @Expose
    var shopImg: String? = null

    @SerializedName("shop_mobile")
    @Expose
    var shopMobile: String? = null

    @SerializedName("shop_name")
    @Expose
    var shopName: String? = null
}
