/*
 * One shop entry inside the CategoryData list of the category reply, with each nullable String
 * filled from its snake_case key. Unlike MerchantCRDetails, it has shop_latlong but no email or
 * mobile.
 */
package com.selsalix.objects.singleTabItemDetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjSingleTabCategoryItemDetailsRes {

    @SerializedName("cat_id")
    @Expose
    var catId: String? = null

    @SerializedName("shop_address")
    @Expose
    var shopAddress: String? = null

    @SerializedName("shop_description")
    @Expose
    var shopDescription: String? = null

    @SerializedName("shop_id")
    @Expose
    var shopId: String? = null

    @SerializedName("shop_img")
    @Expose
    var shopImg: String? = null

    @SerializedName("shop_latlong")
    @Expose
    var shopLatlong: String? = null

    @SerializedName("shop_name")
    @Expose
    var shopName: String? = null
}
