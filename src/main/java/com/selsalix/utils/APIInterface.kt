/*
 * Declares the server endpoints for Retrofit, which builds an implementation of the interface at
 * runtime. Each method posts its request object as the body, encoded by whatever converter the
 * Retrofit instance is built with, and returns a Call that sends nothing until it is executed or
 * enqueued. The response body is then parsed into that method's response type. A Call can run only
 * once, so a retry needs a new call or a clone.
 */
package com.selsalix.utils

import com.selsalix.objects.addshop.ObjAddShopReq
import com.selsalix.objects.addshop.ObjAddShopResponse
import com.selsalix.objects.dashboardByCatId.ObjDashBoardRes
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjDashDetailsSliderReq
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjTabDetailsMain
import com.selsalix.objects.favShop.FavoriteResponse
import com.selsalix.objects.favShop.ObjFavReq
import com.selsalix.objects.favShopList.FavoriteListResponse
import com.selsalix.objects.favShopList.ObjFavShopListReq
import com.selsalix.objects.forgotpassword.ObjFogotVerifyReq
import com.selsalix.objects.forgotpassword.ObjForgotOtpRes
import com.selsalix.objects.forgotpassword.ObjForgotRes
import com.selsalix.objects.forgotpassword.ObjForgtPassReq
import com.selsalix.objects.forgotpassword.create_password.ObjCreatePassReq
import com.selsalix.objects.forgotpassword.create_password.ObjCreatePassRes
import com.selsalix.objects.login.ObjLoginMain
import com.selsalix.objects.login.ObjLoginReq
import com.selsalix.objects.merchant.ObjMerchantLoginReq
import com.selsalix.objects.merchant.ObjMerchantRes
import com.selsalix.objects.merchant.ObjMerchantUpdateRes
import com.selsalix.objects.merchant.ObjShopSliderReq
import com.selsalix.objects.merchant.ObjShopSliderRes
import com.selsalix.objects.merchant.ObjUpdateShopReq
import com.selsalix.objects.offers.Offers
import com.selsalix.objects.offers.OffersRequest
import com.selsalix.objects.search.ObjSearchReq
import com.selsalix.objects.search.SearchByResponse
import com.selsalix.objects.search_by_location.ObjSearchLocationRes
import com.selsalix.objects.shop_offer_code.ObjOfferCodeRes
import com.selsalix.objects.shop_offer_code.ObjRequestOfferCodeReq
import com.selsalix.objects.signup.ObjRegistrationMain
import com.selsalix.objects.signup.ObjResgisterReq
import com.selsalix.objects.singleTabItemDetails.ObjSingleTabItemReq
import com.selsalix.objects.slider.ObjDashDetailsSliderRes
import com.selsalix.objects.sliderApi.ObjSliderByLatLong
import com.selsalix.objects.updateprofile.ObjUpdateReq
import com.selsalix.objects.updateprofile.UpdateProfile
import com.selsalix.objects.verifyotp.ObjOtpVerifyRes
import com.selsalix.objects.verifyotp.ObjVerifyOtpReq
import com.selsalix.objects.withdraw.ObjWalletReq
import com.selsalix.objects.withdraw.ObjWithdrawResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface APIInterface {

    /**
     * Paths with a leading slash resolve from the host root and ignore any path in the base URL.
     * Paths without one, such as addshop below, are appended to the base URL's path. Both kinds
     * reach the same script only when the base URL has no path of its own.
     */
    @POST("/CR/SIT/login.php")
    public fun login(@Body req: ObjLoginReq): Call<ObjLoginMain>

    @POST("/CR/SIT/register.php")
    public fun register(@Body req: ObjResgisterReq): Call<ObjRegistrationMain>

    @POST("/CR/SIT/verify_otp.php")
    public fun verify(@Body req: ObjVerifyOtpReq): Call<ObjOtpVerifyRes>

    @POST("/CR/SIT/forgot_password_OTP.php")
    public fun forgotPassword(@Body req: ObjForgtPassReq): Call<ObjForgotRes>

    /**
     * The forgot-password, verify and change-password calls each take their own request type.
     * Nothing here links the steps, so any value a later step needs must be copied into its
     * request by the caller.
     */
    @POST("/CR/SIT/verify_OTP_forgotpass.php")
    public fun verifyforgotPassword(@Body req: ObjFogotVerifyReq): Call<ObjForgotOtpRes>

    @POST("/CR/SIT/change_password.php")
    public fun changePassword(@Body req: ObjCreatePassReq): Call<ObjCreatePassRes>

    /**
     * The request type comes from the sliderApi package, while the response is the tab details
     * model; both kinds of data are parsed from this one call.
     */
    @POST("/CR/SIT/dashboard.php")
    public fun dashboardSliderAndTabDetails(@Body req: ObjSliderByLatLong): Call<ObjTabDetailsMain>

    @POST("/CR/SIT/shop_slider_images.php")
    public fun sliderShop(@Body req: ObjDashDetailsSliderReq): Call<ObjDashDetailsSliderRes>

    @POST("/CR/SIT/latlong_by_cat.php")
    public fun singleTabItemDetails(@Body req: ObjSingleTabItemReq): Call<ObjDashBoardRes>

    @POST("CR/SIT/add_shop_details.php")
    public fun addshop(@Body req: ObjAddShopReq): Call<ObjAddShopResponse>

    /**
     * Uses the same request and response types as addshop and differs only in script path, so
     * callers can switch between the two without changing their models.
     */
    @POST("CR/SIT/add_shop_details_copy.php")
    public fun addshopCopy(@Body req: ObjAddShopReq): Call<ObjAddShopResponse>

    /**
     * Posts to a different script than login, with its own request and response types, so the two
     * logins are handled by separate calls.
     */
    @POST("/CR/SIT/merchantlogin.php")
    public fun merchantlogin(@Body req: ObjMerchantLoginReq): Call<ObjMerchantRes>

    /**
     * searchShop and searchByLocation both post an ObjSearchReq but parse different response
     * types, so the same request object can be sent to either script.
     */
    @POST("CR/SIT/search.php")
    public fun searchShop(@Body req: ObjSearchReq): Call<SearchByResponse>

    @POST("CR/SIT/shop_slider_upload.php")
    public fun addshopSlider(@Body req: ObjShopSliderReq): Call<ObjShopSliderRes>

    @POST("CR/SIT/UpdateMerchantShopDetails.php")
    public fun updateshop(@Body req: ObjUpdateShopReq): Call<ObjMerchantUpdateRes>

    /**
     * The only method whose response type argument is declared nullable.
     */
    @POST("CR/SIT/update_profile.php")
    public fun updateProfile(@Body req: ObjUpdateReq): Call<UpdateProfile?>

    @POST("CR/SIT/Offers.php")
    public fun offers(@Body req: OffersRequest): Call<Offers>

    @POST("CR/SIT/show_fav_list.php")
    public fun showFavShopList(@Body req: ObjFavShopListReq): Call<FavoriteListResponse>

    @POST("CR/SIT/favorite.php")
    public fun favoriteShop(@Body req: ObjFavReq): Call<FavoriteResponse>

    @POST("CR/SIT/withdraw_wallet.php")
    public fun withDraw(@Body req: ObjWalletReq): Call<ObjWithdrawResponse>

    @POST("/CR/SIT/coupan_code.php")
    public fun couponCode(@Body req: ObjRequestOfferCodeReq): Call<ObjOfferCodeRes>

    @POST("CR/SIT/search_by_city.php")
    public fun searchByLocation(@Body req: ObjSearchReq): Call<ObjSearchLocationRes>
}
