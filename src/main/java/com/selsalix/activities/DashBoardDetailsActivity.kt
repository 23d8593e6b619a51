package com.selsalix.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.BulletSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.selsalix.R
import com.selsalix.adapter.ImageSliderAdapterShop
import com.selsalix.base.MasterActivity
import com.selsalix.fragments.LoginFragment
import com.selsalix.fragments.authentication.OTPVerificationFragment
import com.selsalix.objects.CustomerDetails
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjDashDetailsSliderReq
import com.selsalix.objects.favShop.FavoriteResponse
import com.selsalix.objects.favShop.ObjFavReq
import com.selsalix.objects.favShopList.CategoryDatum
import com.selsalix.objects.favShopList.FavoriteDetailsResponse
import com.selsalix.objects.favShopList.FavoriteListResponse
import com.selsalix.objects.favShopList.ObjFavShopListReq
import com.selsalix.objects.shop_offer_code.ObjOfferCodeRes
import com.selsalix.objects.shop_offer_code.ObjRequestOfferCodeReq
import com.selsalix.objects.slider.ObjDashDetailsSliderRes
import com.selsalix.objects.slider.SliderDataShop
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.SettingPrefernce
import com.selsalix.utils.StatusCodes
import com.selsalix.utils.Utils
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView

import org.apache.commons.lang3.text.WordUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class DashBoardDetailsActivity : MasterActivity(), View.OnClickListener {

    var categoryDatum: CategoryDatumDetails? = null
    lateinit var sliderView: SliderView
    private var txtName: TextView? = null
    private var txtDescription: TextView? = null
    private var txtAddress: TextView? = null
    private var txtgetDirection: TextView? = null
    private var txtMap: TextView? = null
    private var txtCall: TextView? = null
    private var llEmail: LinearLayout? = null
    private var imgvPhoneNo: ImageView? = null
    private var imgvEmail: ImageView? = null
    var btnOfferCode: Button? = null
    var rlMain: RelativeLayout? = null
    private var fav_img: ImageView? = null
    private var myClipboard: ClipboardManager? = null
    private var myClip:ClipData? = null
    private var imageSlider: SliderView? = null
    var shop_id: String? = null
    var shopID: String? = null
    var category_id: String? = null
    var categoryID: String? = null
    val objDashDetailsSliderReq = ObjDashDetailsSliderReq()
    val objRequestOfferCodeReq = ObjRequestOfferCodeReq()
    val objFavReq = ObjFavReq()
    val objFavShopListReq = ObjFavShopListReq()
    private lateinit var mListCategoryDatumDetailsList: List<CategoryDatum>
    var customerDetails: CustomerDetails? = CustomerDetails()
    /**
     * Order matters here. initView must run before setBundleData, whose no-network snackbar
     * needs rlMain, and before setDataToView and addClickListner, which use the views with !!.
     * setBundleData fills categoryDatum, which setDataToView and sliderShopApiCall dereference.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_board_details)
        initView()
        setBundleData()
        fontIntilize()
        setFonts()
        setDataToView()
        addClickListner()
        sliderShopApiCall()
    }

    private fun fontIntilize() {
        // The typefaces are stored in static fields on Utils, so loading them here replaces them
        // for everything else that reads Utils. setFonts depends on these fields being set first.
        Utils.gothamLight = Typeface.createFromAsset(assets, "fonts/gothamLight.otf")
        Utils.gothamBold = Typeface.createFromAsset(assets, "fonts/gothamBold.ttf")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The imgvEmail view opens directions to the shop, and imgvPhoneNo opens the dialer.
            R.id.imgvEmail -> callMapsActivity()

            R.id.imgvPhoneNo -> callPhoneCall()
            R.id.btnOfferCode -> {
                checkCustomerExist()
            }
            R.id.fav_img -> {checkFavShop()}
           }
    }

    fun checkFavShop(){
        // The request is sent only while the icon is still ic_fav. Once ic_favorite has been set,
        // further taps do nothing, so a shop cannot be added twice from this screen.
        if (fav_img!!.drawable.constantState == resources.getDrawable(R.drawable.ic_fav).constantState) {

            // The extra and the stored customer are read again here, so a login completed in
            // AuthenticationActivity after onCreate is picked up without recreating the activity.
            categoryDatum = intent.getSerializableExtra("test") as CategoryDatumDetails?

            customerDetails =
                SettingPrefernce.getCustDetailsFromPref(this, AppConstants.custDetails)

            if (customerDetails != null && categoryDatum != null) {
                callFavApi()
            } else {
                callTheLoginActivity()
            }
        }
    }

    fun checkCustomerExist() {
        // Read again on each tap, so a login done since onCreate is picked up.
        customerDetails = SettingPrefernce.getCustDetailsFromPref(this, AppConstants.custDetails)
        // An offer code is requested only when a customer exists with both a mobile number and a
        // name. TextUtils.isEmpty treats null as empty, so a missing field also leads to login.
        if (customerDetails != null && !TextUtils.isEmpty(customerDetails!!.mobile) && !TextUtils.isEmpty(
                customerDetails!!.name
            )
        ) {
            offerCodeApi()
        } else {
            callTheLoginActivity()
        }
    }

    private fun callTheLoginActivity() {
        val intent = Intent(this, AuthenticationActivity::class.java)
        startActivity(intent)
    }

    private fun callPhoneCall() {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)

        intent.data = Uri.parse("tel:" + categoryDatum!!.shopMobile)
        startActivity(intent)
    }

    private fun callMapsActivity() {

        // daddr sets the destination from the shop's latitude and longitude. Setting the component
        // sends the intent straight to the Google Maps app rather than offering a chooser.
        val uri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + categoryDatum!!.shopLat + "," + categoryDatum!!.shopLong)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.component = ComponentName("com.google.android.apps.maps","com.google.android.maps.MapsActivity")
        startActivity(intent)
    }
    private fun addClickListner() {
        imgvEmail!!.setOnClickListener(this)
        imgvPhoneNo!!.setOnClickListener(this)
        btnOfferCode!!.setOnClickListener(this)
        fav_img!!.setOnClickListener(this)
    }

    private fun setDataToView() {
        txtAddress!!.text = WordUtils.capitalize(categoryDatum!!.shopAddress)
        txtName!!.text = WordUtils.capitalize(categoryDatum!!.shopName)
        formatTextDesciprption()
    }

    private fun formatTextDesciprption() {
        if (categoryDatum!!.shopDescription!=null) {
            val des = WordUtils.capitalize(categoryDatum!!.shopDescription)
            // Splitting on "." turns each sentence into one bullet. A description that ends with
            // "." also produces a final empty item. WordUtils.capitalize upper-cases the first
            // letter of every whitespace-separated word before the split.
            val bullet = des.split(".").toBulletedList()
            txtDescription!!.text = bullet
        }
    }

    // Joins the lines with line breaks and puts a bullet in front of each one
    fun List<String>.toBulletedList(): CharSequence
            = SpannableString(joinToString("\n")).apply {
        // Each span covers its line plus the newline that follows it, except the last line, which
        // has no newline. For ["Aa", "Bb"], the text is "Aa\nBb" (length 5), so the spans are 0..3
        // and 3..5. BulletSpan(16) sets a 16-pixel gap between the bullet and the text.
        var ofs = 0
        this@toBulletedList.forEachIndexed { index, line ->
            val end = ofs + line.length + if (index == size - 1) 0 else 1
            this.setSpan(BulletSpan(16), ofs, end, 0)
            ofs = end
        }
    }

    private fun initView() {
        fav_img = this.findViewById(R.id.fav_img)
        sliderView = findViewById(R.id.imageSlider)
        txtName = findViewById(R.id.txtName)
        txtDescription = findViewById(R.id.txtDescription)
        txtAddress = findViewById(R.id.txtAddress)
        txtgetDirection = findViewById(R.id.txtgetDirection)
        txtMap = findViewById(R.id.txtMap)
        txtCall = findViewById(R.id.txtCall)
        llEmail = findViewById(R.id.llEmail)
        imgvPhoneNo = findViewById(R.id.imgvPhoneNo)
        imgvEmail = findViewById(R.id.imgvEmail)
        rlMain = findViewById<RelativeLayout>(R.id.rlMainShop)
        btnOfferCode = findViewById<Button>(R.id.btnOfferCode)

    }

    fun setFonts() {
        txtName!!.typeface = Utils.gothamBold
        txtDescription!!.typeface = Utils.gothamLight
        txtAddress!!.typeface = Utils.gothamLight
        txtgetDirection!!.typeface = Utils.gothamBold
        txtCall!!.typeface = Utils.gothamBold
        txtMap!!.typeface = Utils.gothamBold
        btnOfferCode!!.typeface = Utils.gothamBold
    }


    /**
     * The shop arrives as a serialized CategoryDatumDetails under the "test" key. If that extra or
     * the stored customer is missing, AuthenticationActivity is started on top of this one. The
     * favourite state is loaded only when both are present.
     */
    private fun setBundleData() {
        categoryDatum = intent.getSerializableExtra(
            "test"
        ) as CategoryDatumDetails?

        customerDetails =
            SettingPrefernce.getCustDetailsFromPref(this, AppConstants.custDetails)

        if (customerDetails != null && categoryDatum != null) {
            callFavListApi()
        } else {
            callTheLoginActivity()
        }

    }

    /**
     * The slider starts cycling automatically once the adapter is set. Tapping an indicator jumps
     * straight to that page.
     */
    fun getTabAndSliderDetailsAPIRes(sliderData: List<SliderDataShop>) {
        val adapter = ImageSliderAdapterShop(this, sliderData)
        sliderView.setSliderAdapter(adapter)
        sliderView.setIndicatorAnimation(IndicatorAnimations.DROP)
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR)
        sliderView.setIndicatorSelectedColor(Color.WHITE)
        sliderView.setIndicatorUnselectedColor(Color.GRAY)
        sliderView.startAutoCycle()
        sliderView.setOnIndicatorClickListener { position -> sliderView.setCurrentPagePosition(position) }
    }

    private fun sliderShopApiCall() {
        if (CommonMethod.isNetworkAvailable(this)) {
            showProgress(this)

            var retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            objDashDetailsSliderReq.shopId = categoryDatum!!.shopId

            val apiInterface = retrofit.create(APIInterface::class.java)
            val call: Call<ObjDashDetailsSliderRes> = apiInterface.sliderShop(objDashDetailsSliderReq)
            call.enqueue(object : Callback<ObjDashDetailsSliderRes> {
                override fun onResponse(
                    call: Call<ObjDashDetailsSliderRes>,
                    response: Response<ObjDashDetailsSliderRes>
                ) {
                    stopProgress()
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val objDashRes: ObjDashDetailsSliderRes = response.body()!!
                        val sliderResponse = objDashRes.shopSliderResponse
                        val status = sliderResponse!!.responseStatusHeader!!.statusCode

                        // HTTP 200 alone does not mean success. The outcome is carried in the
                        // status code of the response header, and any code other than the three
                        // checked here is ignored.
                        if (status == StatusCodes.successCode) {
                            val mSliderList =
                                objDashRes.getShopSliderDetailsResponse!!.sliderData

                            getTabAndSliderDetailsAPIRes(mSliderList)
                        } else if (status == StatusCodes.codenotFound) {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.not_found),
                                this@DashBoardDetailsActivity, rlMain!!
                            )
                        } else if (status == StatusCodes.otpNotVerified) {
                            // A response saying the OTP is not verified sends the user to OTP
                            // verification instead of showing the slider.
                            replaceCurrentFrament(OTPVerificationFragment())
                        }
                    }
                }

                override fun onFailure(call: Call<ObjDashDetailsSliderRes>, t: Throwable) {
                    // On a network failure the spinner is hidden and nothing else is shown, so the
                    // slider stays empty.
                    stopProgress()
                }
            })
        } else {
            CommonMethod.showSnackbar(
                resources.getString(R.string.no_internet),
                this, rlMain!!
            )
        }
    }

    private fun callFavApi() {
        // This repeats the check from checkFavShop because the method is also reachable on its
        // own. Without both values it goes to login instead of sending a request.
        if (categoryDatum != null && customerDetails != null) {
            if (CommonMethod.isNetworkAvailable(this)) {
                showProgress(this)

                var retrofit = Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                // The request objects are fields shared across calls, so each call overwrites
                // their IDs before sending.
                objFavReq.userId = customerDetails!!.userId
                objFavReq.shopId = categoryDatum!!.shopId

                val apiInterface = retrofit.create(APIInterface::class.java)
                val call: Call<FavoriteResponse> = apiInterface.favoriteShop(objFavReq)
                call.enqueue(object : Callback<FavoriteResponse> {
                    override fun onResponse(
                        call: Call<FavoriteResponse>?,
                        response: Response<FavoriteResponse>?
                    ) {
                        stopProgress()
                        if (response?.code() == HttpURLConnection.HTTP_OK) {
                            val objFavList: FavoriteResponse = response.body()!!
                            val objFavRes = objFavList.favoriteResponse!!
                            val responseHeader = objFavRes.responseStatusHeader!!

                            if (responseHeader.statusCode == StatusCodes.successCode) {

                                // After a successful add, the list is fetched again so the icon is
                                // set from the server's list rather than assumed locally.
                                callFavListApi()
                            }
                        }
                    }

                    override fun onFailure(call: Call<FavoriteResponse>?, t: Throwable?) {
                        stopProgress()
                    }

                })
            } else {
                CommonMethod.showSnackbar(
                    resources.getString(R.string.no_internet),
                    this, rlMain!!
                )
            }
        } else {
            callTheLoginActivity()
        }
    }

    private fun callFavListApi() {
        if (customerDetails != null && categoryDatum != null) {
            if (CommonMethod.isNetworkAvailable(this)) {
                showProgress(this)

                var retrofit = Retrofit.Builder()
                        .baseUrl(LoginFragment.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                // The favourite list is requested per user, not per shop. Matching against the
                // current shop happens in the response.
                objFavShopListReq.userId = customerDetails!!.userId

                val apiInterface = retrofit.create(APIInterface::class.java)
                val call: Call<FavoriteListResponse> = apiInterface.showFavShopList(objFavShopListReq)
                call.enqueue(object : Callback<FavoriteListResponse> {
                    override fun onResponse(
                            call: Call<FavoriteListResponse>?,
                            response: Response<FavoriteListResponse>?
                    ) {
                        stopProgress()
                        if (response?.code() == HttpURLConnection.HTTP_OK) {
                            val objFavList: FavoriteListResponse = response.body()!!
                            val objFavRes: com.selsalix.objects.favShopList.FavoriteResponse  = objFavList.favoriteResponse

                            val responseHeader = objFavRes.responseStatusHeader

                            if (responseHeader.statusCode == StatusCodes.successCode) {

                                val favList: FavoriteDetailsResponse = objFavList.favoriteDetailsResponse

                                mListCategoryDatumDetailsList  = favList.categoryData
                                Log.e("MainList Size:", "ArrayList:" + mListCategoryDatumDetailsList.size+"Size")
                                // The current shop's IDs are captured before matching them against
                                // every entry in the returned list.
                                shop_id = categoryDatum!!.shopId
                                category_id = categoryDatum!!.catId

                                if (mListCategoryDatumDetailsList != null) {
                                    // Removes duplicate entries from the favourite list
                                    val set = HashSet<CategoryDatum>()
                                    set.addAll(mListCategoryDatumDetailsList)
                                    Log.e("Get HashSet Response:", "List:" + set + "HashsetSize"+set.size)

                                    (mListCategoryDatumDetailsList as MutableList<CategoryDatum>?)?.clear()
                                    (mListCategoryDatumDetailsList as MutableList<CategoryDatum>?)?.addAll(set)
                                    Log.e("Get List Response:", "List :" + mListCategoryDatumDetailsList.toString()+"ListSize"+mListCategoryDatumDetailsList.size)


                                    var shopIdList = ArrayList<String>()
                                    var catIdList = ArrayList<String>()
                                    for (i in mListCategoryDatumDetailsList){
                                        shopIdList.add(i.shopId)
                                        catIdList.add(i.catId)
                                    }
                                    Log.e("CATEGORIESID Response:", "List:" + catIdList + "Size"+catIdList.size)
                                    Log.e("SHOPSID Response:", "List:" + shopIdList  + "Size"+ shopIdList.size)

                                    for ((index, favShopId) in shopIdList.withIndex())
                                    {
                                        // the category id of the same entry
                                        val favCategoryId = catIdList[index]

                                            if(shop_id == favShopId && category_id == favCategoryId){
                                                // Switching to ic_favorite is what later makes
                                                // checkFavShop skip sending. Nothing on this screen
                                                // sets the icon back to ic_fav.
                                                fav_img?.setImageResource(R.drawable.ic_favorite)
                                                Log.e("Get IF Response:","SHOPID:"+shop_id+"-"+shopID+"CATEGORYID : "+category_id+"-"+categoryID)
                                            }
                                    }
                                }



                            }
                        }
                    }

                    override fun onFailure(call: Call<FavoriteListResponse>?, t: Throwable?) {
                        stopProgress()

                    }

                })
            } else {
                CommonMethod.showSnackbar(
                        resources.getString(R.string.no_internet),
                        this, rlMain!!
                )
            }
        } else {
            callTheLoginActivity()
        }
    }

    private fun offerCodeApi() {
        if (CommonMethod.isNetworkAvailable(this)) {
            showProgress(this)

            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            // customerDetails is used with !! here because checkCustomerExist has already required
            // it to be non-null.
            objRequestOfferCodeReq.shopId = categoryDatum!!.shopId
            objRequestOfferCodeReq.userId = customerDetails!!.userId

            val apiInterface = retrofit.create(APIInterface::class.java)
            val call: Call<ObjOfferCodeRes> = apiInterface.couponCode(objRequestOfferCodeReq)
            call.enqueue(object : Callback<ObjOfferCodeRes> {
                override fun onResponse(
                    call: Call<ObjOfferCodeRes>,
                    response: Response<ObjOfferCodeRes>
                ) {
                    stopProgress()
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val objOfferRes: ObjOfferCodeRes = response.body()!!

                        val couponCodeResponse = objOfferRes.couponCodeResponse!!
                        val responseStatusHeader = couponCodeResponse!!.responseStatusHeader!!

                        // Unlike the slider call, an unrecognised status code here still shows a
                        // generic "something went wrong" snackbar.
                        if (responseStatusHeader.statusCode == StatusCodes.successCode) {
                            val couponCodeResponse =
                                objOfferRes.getCouponCodeResponse!!
                            val couponCode = couponCodeResponse.couponCode
                            showDialogOffer(couponCode!!)
                        }  else if (responseStatusHeader.statusCode == StatusCodes.codenotFound) {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.not_found),
                                this@DashBoardDetailsActivity,
                                rlMain!!
                            )
                        } else if (responseStatusHeader.statusCode == StatusCodes.otpNotVerified) {
                            replaceCurrentFrament(OTPVerificationFragment())
                        } else {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.something_went),
                                this@DashBoardDetailsActivity,
                                rlMain!!
                            )
                        }

                    }
                }

                override fun onFailure(call: Call<ObjOfferCodeRes>, t: Throwable) {
                    stopProgress()
                }
            })
        } else {
            CommonMethod.showSnackbar(
                resources.getString(R.string.no_internet),
                this, rlMain!!
            )
        }
    }
    fun showDialogOffer(couponCode:String)
    {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Coupon Code")

        builder.setMessage(couponCode)

        // The positive button only closes the dialog, because AlertDialog dismisses itself after
        // any button click. Copy also closes it after copying.
        builder.setPositiveButton("Cancel"){ dialog, which ->
        }

        builder.setNeutralButton("Copy"){dialog,which->
            this.copyToClipboard(couponCode)
            Toast.makeText(this,"Coupon Code Copied",Toast.LENGTH_SHORT).show()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
    /**
     * The clipboard holds a single primary clip, so copying the coupon replaces whatever the user
     * had copied before.
     */
    fun Context.copyToClipboard(text: CharSequence) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

}
