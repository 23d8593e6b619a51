/*
 * Shows one shop's details, taken from a serialized CategoryDatum in the "data" intent extra: its
 * name, address, a bulleted description and an image slider filled from the server. onCreate runs
 * the setup steps in a fixed order. Each network call builds its own Retrofit client on
 * LoginFragment.baseUrl, shows progress, and on an HTTP 200 branches on the status code inside the
 * response body. Customer details stored in preferences gate the favourite and offer-code actions,
 * and when they are missing the user is sent to AuthenticationActivity. The favourite icon
 * switches to ic_favorite when the user's favourite list holds this shop's shop and category ids,
 * and a successful offer-code request shows the code in a dialog that can copy it.
 */
package com.selsalix.activities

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
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjDashDetailsSliderReq
import com.selsalix.objects.favShop.FavoriteResponse
import com.selsalix.objects.favShop.ObjFavReq
import com.selsalix.objects.favShopList.FavoriteListResponse
import com.selsalix.objects.favShopList.ObjFavShopListReq
import com.selsalix.objects.search.CategoryDatum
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
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

/**
 * Implements View.OnClickListener itself, so the four clickable views share the single onClick
 * below instead of separate lambdas.
 */
class SearchShopDetailsActivity : MasterActivity(), View.OnClickListener {

    /**
     * View references are nullable and bound in initView; the rest of the class dereferences them
     * with !!, so they must not be touched before initView runs.
     */
    private var txtName: TextView? = null
    private var txtDescription: TextView? = null
    private var txtAddress: TextView? = null
    private var txtgetDirection: TextView? = null
    private var txtMap: TextView? = null
    private var txtCall: TextView? = null
    private var imgvEmail: ImageView? = null
    private var imgvPhoneNo: ImageView? = null
    private var llEmail: LinearLayout? = null
    var rlMain: RelativeLayout? = null

    var categoryID: String? = null
    /**
     * The shop on screen, set from the "data" extra in setBundleData and read again in
     * checkFavShop; setDataToView, the slider, dial, maps and offer calls all read it with !!, so
     * it must be non-null by then.
     */
    var categoryDatum: CategoryDatum? = null

    private var imageSlider: SliderView? = null
    /**
     * lateinit and assigned in initView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sliderView: SliderView

    /**
     * Request bodies are created once per activity and mutated just before each call, so repeated
     * taps reuse and overwrite the same objects.
     */
    val objDashDetailsSliderReq = ObjDashDetailsSliderReq()
    val objRequestOfferCodeReq = ObjRequestOfferCodeReq()
    var btnOfferCode: Button? = null
    val objFavReq = ObjFavReq()
    val objFavShopListReq = ObjFavShopListReq()
    /**
     * Starts as an empty object but is replaced from preferences in setBundleData, checkFavShop
     * and checkCustomerExist; the code treats a null result there as not logged in.
     */
    var customerDetails: CustomerDetails? = CustomerDetails()
    private var fav_img: ImageView? = null
    /**
     * Assigned only inside a successful favourite-list response and read only there, after that
     * assignment.
     */
    private lateinit var mListCategoryDatumDetailsList: List<com.selsalix.objects.favShopList.CategoryDatum>
    private var myClipboard: ClipboardManager? = null
    private var myClip: ClipData? = null
    /**
     * shop_id and category_id receive this shop's ids when the favourite list arrives, so the
     * matching loop compares entries against them.
     */
    var category_id: String? = null
    var shop_id: String? = null
    var shopID: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: initView finds the views first, because setBundleData's no-network
        // snackbar, setDataToView and addClickListner use them; setBundleData fills categoryDatum,
        // which setDataToView and sliderShopApiCall read with !!.
        setContentView(R.layout.activity_dash_board_details)
        initView()
        setBundleData()
        fontIntilize()
        setFonts()
        setDataToView()
        addClickListner()
        // Runs last; its reply arrives asynchronously and reaches the slider through
        // getTabAndSliderDetailsAPIRes.
        sliderShopApiCall()
    }

    /**
     * Stores the typefaces in Utils' shared fields, which setFonts reads next, so this must run
     * before setFonts.
     */
    private fun fontIntilize() {
        Utils.gothamLight = Typeface.createFromAsset(assets, "fonts/gothamLight.otf")
        Utils.gothamBold = Typeface.createFromAsset(assets, "fonts/gothamBold.ttf")
    }

    /**
     * A null view or an id not listed falls through and does nothing; the imgvEmail icon opens map
     * directions, as the code routes it to callMapsActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgvPhoneNo -> callPhoneCall()
            R.id.imgvEmail -> callMapsActivity()
            R.id.btnOfferCode -> checkCustomerExist()
            R.id.fav_img -> {
                checkFavShop()
            }
        }
    }

    /**
     * Acts only while the icon's drawable has the same ConstantState as ic_fav; after
     * callFavListApi sets ic_favorite, taps no longer match and nothing happens. It re-reads the
     * stored login and the extra on each tap, so a login made after onCreate counts.
     */
    fun checkFavShop() {
        val constantState = fav_img!!.drawable.constantState
        val constantState2 = resources.getDrawable(R.drawable.ic_fav).constantState

        if (constantState.equals(constantState2)) {
            customerDetails = SettingPrefernce.getCustDetailsFromPref(this, AppConstants.custDetails)

            if (intent != null) {
                categoryDatum = intent?.getSerializableExtra("data") as CategoryDatum?
            }

            // Both values are needed because the favourite request carries the user id and the
            // shop id.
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
        if (customerDetails != null) {
            // TextUtils.isEmpty is true for null or "", so a stored customer missing either mobile
            // or name is sent to log in instead of getting a code.
            if (!TextUtils.isEmpty(customerDetails!!.mobile) && !TextUtils.isEmpty(customerDetails!!.name)) {
                offerCodeApi()
            } else {
                callTheLoginActivity()
            }
        } else {
            callTheLoginActivity()
        }

    }

    /**
     * Starts AuthenticationActivity on top without finishing this one, so pressing back returns to
     * this shop.
     */
    private fun callTheLoginActivity() {
        val intent = Intent(this@SearchShopDetailsActivity, AuthenticationActivity::class.java)
        startActivity(intent)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is involved.
     */
    private fun callPhoneCall() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + categoryDatum!!.shopMobile)
        startActivity(intent)

    }

    /**
     * Builds a directions URI whose destination is the shop's latitude and longitude joined by a
     * comma, then pins the intent to the Google Maps activity by explicit component instead of
     * letting the system choose a handler.
     */
    private fun callMapsActivity() {
        val uri =
            Uri.parse("http://maps.google.com/maps?f=d&daddr=" + categoryDatum!!.shopLat + "," + categoryDatum!!.shopLong)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.component = ComponentName(
            "com.google.android.apps.maps",
            "com.google.android.maps.MapsActivity"
        )
        startActivity(intent)
    }

    /**
     * Must run after initView, because each view is dereferenced with !!.
     */
    private fun addClickListner() {
        imgvEmail!!.setOnClickListener(this)
        imgvPhoneNo!!.setOnClickListener(this)
        btnOfferCode!!.setOnClickListener(this)
        fav_img!!.setOnClickListener(this)
    }

    /**
     * Shows the address and name as received; a null value leaves that TextView empty.
     */
    private fun setDataToView() {
        txtAddress!!.text = categoryDatum!!.shopAddress
        txtName!!.text = categoryDatum!!.shopName
        formatTextDesciprption()
    }

    /**
     * Splits the description at every period and drops the periods. A description ending in a
     * period yields a final empty item, which still gets a bullet. E.g. "Fresh food. Fast
     * delivery." gives ["Fresh food", " Fast delivery", ""]. A null description leaves the view
     * unchanged.
     */
    private fun formatTextDesciprption() {
        if (categoryDatum!!.shopDescription != null) {
            val words: List<String> =
                categoryDatum!!.shopDescription!!.split(".")
            val bulletedList: CharSequence = words.toBulletedList()
            txtDescription!!.setText(bulletedList)
        }
    }

    // Joins the items with line breaks and puts a bullet in front of each line.
    fun List<String>.toBulletedList(): CharSequence {
        val string = SpannableString(
            joinToString("\n")
        )
        var offset = 0
        this.forEachIndexed { index, element ->
            val end = offset + element.length + if (index != this.size - 1) 1 else 0
            string.setSpan(
                BulletSpan(16),
                offset,
                end,
                0
            )
            offset = end
        }
        return string
    }

    /**
     * Binds every view the class uses later; it must run first in onCreate, before anything that
     * dereferences these fields.
     */
    private fun initView() {

        fav_img = findViewById(R.id.fav_img)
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

    /**
     * Reads the typefaces loaded by fontIntilize into Utils; calling it first would apply whatever
     * Utils held before.
     */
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
     * With a stored login and the extra present, it loads the favourite list to set the icon.
     * Otherwise it opens login at once, while onCreate goes on building this screen underneath.
     */
    private fun setBundleData() {
        customerDetails = SettingPrefernce.getCustDetailsFromPref(this, AppConstants.custDetails)

        if (intent != null) {
            categoryDatum = intent?.getSerializableExtra("data") as CategoryDatum?
        }

        if (customerDetails != null && categoryDatum != null) {
            callFavListApi()
        } else {
            callTheLoginActivity()
        }

    }

    /**
     * Receives the slider list from sliderShopApiCall. It attaches a new adapter on each call,
     * then starts auto-cycling left to right; tapping an indicator dot jumps to that page.
     */
    fun getTabAndSliderDetailsAPIRes(sliderData: List<SliderDataShop>) {
        sliderView!!.setSliderAdapter(
            ImageSliderAdapterShop(
                this,
                sliderData
            )
        )
        sliderView!!.setIndicatorAnimation(IndicatorAnimations.DROP)
        sliderView!!.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        sliderView!!.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR)
        sliderView!!.setIndicatorSelectedColor(Color.WHITE)
        sliderView!!.setIndicatorUnselectedColor(Color.GRAY)
        sliderView!!.startAutoCycle()
        sliderView!!.setOnIndicatorClickListener(object : DrawController.ClickListener {
            override fun onIndicatorClicked(position: Int) {
                sliderView!!.setCurrentPagePosition(position)
            }
        })
    }

    /**
     * Posts the shop id to sliderShop. The progress shown here is stopped in both onResponse and
     * onFailure, so every outcome hides it. Without a network connection only a snackbar appears
     * and the slider stays empty.
     */
    private fun sliderShopApiCall() {
        if (CommonMethod.isNetworkAvailable(this)) {
            showProgress(this)
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            objDashDetailsSliderReq?.shopId = categoryDatum!!.shopId
            val apii = retrofit.create(APIInterface::class.java)
            val call = objDashDetailsSliderReq?.let { apii.sliderShop(it) }
            call!!.enqueue(object : Callback<ObjDashDetailsSliderRes> {
                override fun onResponse(
                    call: Call<ObjDashDetailsSliderRes>, response: Response<ObjDashDetailsSliderRes>
                ) {
                    stopProgress()
                    // Replies other than HTTP 200 only hide the progress; nothing else is shown.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val objTabDetailsMain = response.body()
                        val statuscode =
                            objTabDetailsMain!!.shopSliderResponse!!.responseStatusHeader!!.statusCode
                        // The body's status code decides the result. Success fills the slider,
                        // not-found shows a snackbar, and OTP-not-verified swaps in
                        // OTPVerificationFragment; any other code does nothing.
                        if (statuscode == StatusCodes.successCode) {
                            val objLoginRes = objTabDetailsMain!!.getShopSliderDetailsResponse
                            val objTabDetailsMain = objLoginRes!!.sliderData
                            getTabAndSliderDetailsAPIRes(objTabDetailsMain!!)
                        } else if (statuscode == StatusCodes.codenotFound) {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.not_found), this@SearchShopDetailsActivity, rlMain!!
                            )
                        } else if (statuscode == StatusCodes.otpNotVerified) {
                            val navigate = OTPVerificationFragment()
                            replaceCurrentFrament(navigate)
                        }
                    }
                }

                override fun onFailure(callMainRes: Call<ObjDashDetailsSliderRes>, t: Throwable) {
                    stopProgress()
                }
            })
        } else {
            CommonMethod.showSnackbar(
                resources.getString(R.string.no_internet), this, rlMain!!
            )
        }
    }

    /**
     * Repeats the login and shop checks made by checkFavShop, sends the user and shop ids to
     * favoriteShop, and on success reloads the favourite list instead of changing the icon itself,
     * so the icon follows the server's list.
     */
    private fun callFavApi() {
        if (customerDetails != null && categoryDatum != null) {
            if (CommonMethod.isNetworkAvailable(this)) {
                showProgress(this)
                val retrofit = Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                objFavReq?.setUserId(customerDetails!!.userId)
                objFavReq?.setShopId(categoryDatum!!.shopId)
                val apii = retrofit.create(APIInterface::class.java)
                val call = objFavReq?.let { apii.favoriteShop(it) }
                call!!.enqueue(object : Callback<FavoriteResponse> {
                    override fun onResponse(
                        call: Call<FavoriteResponse>?, response: Response<FavoriteResponse>?
                    ) {
                        stopProgress()
                        if (response != null) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                val objOfferCodeRes = response.body()
                                val statuscode =
                                    objOfferCodeRes!!.favoriteResponse!!.responseStatusHeader!!.statusCode
                                if (statuscode == StatusCodes.successCode) {
                                    callFavListApi()
                                }
                            }
                        }
                    }

                    override fun onFailure(callMainRes: Call<FavoriteResponse>?, t: Throwable?) {
                        stopProgress()
                    }
                })
            } else {
                CommonMethod.showSnackbar(
                    resources.getString(R.string.no_internet), this, rlMain!!
                )
            }
        } else {
            callTheLoginActivity()
        }
    }

    /**
     * The request carries only the user id, so the reply holds all of the user's favourites. This
     * shop is then found by matching its ids in the loop below. It is called from setBundleData on
     * open and from callFavApi after a successful add.
     */
    private fun callFavListApi() {
        if (customerDetails != null && categoryDatum != null) {
            if (CommonMethod.isNetworkAvailable(this)) {
                showProgress(this)
                val retrofit = Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                objFavShopListReq?.setUserId(customerDetails!!.userId)
                val apii = retrofit.create(APIInterface::class.java)
                val call = objFavShopListReq?.let { apii.showFavShopList(it) }
                call!!.enqueue(object : Callback<FavoriteListResponse> {
                    override fun onResponse(
                        call: Call<FavoriteListResponse>?,
                        response: Response<FavoriteListResponse>?
                    ) {
                        stopProgress()
                        if (response != null) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                val objOfferCodeRes = response.body()
                                val statuscode =
                                    objOfferCodeRes!!.favoriteResponse!!.responseStatusHeader.statusCode
                                if (statuscode == StatusCodes.successCode) {
                                    mListCategoryDatumDetailsList =
                                        objOfferCodeRes.favoriteDetailsResponse!!.categoryData
                                    Log.e(
                                        "MainList Size:",
                                        "ArrayList:" + mListCategoryDatumDetailsList.size + "Size"
                                    )

                                    // Copies this shop's ids into fields, which the loop below
                                    // compares against.
                                    shop_id = categoryDatum!!.shopId
                                    category_id = categoryDatum!!.catId

                                    if (mListCategoryDatumDetailsList != null) {
                                        // Drop duplicate entries from the favourite list
                                        val newHashSet =
                                            HashSet<com.selsalix.objects.favShopList.CategoryDatum>()
                                        newHashSet.addAll(mListCategoryDatumDetailsList)

                                        Log.e(
                                            "Get HashSet Response:",
                                            "List:" + newHashSet + "HashsetSize" + newHashSet.size
                                        )
                                        (mListCategoryDatumDetailsList as MutableList<com.selsalix.objects.favShopList.CategoryDatum>).clear()
                                        (mListCategoryDatumDetailsList as MutableList<com.selsalix.objects.favShopList.CategoryDatum>).addAll(newHashSet)
                                        Log.e(
                                            "Get List Response:",
                                            "List :" + mListCategoryDatumDetailsList.toString() + "ListSize" + mListCategoryDatumDetailsList.size
                                        )
                                        // Two parallel lists filled from the same entries, so
                                        // shopIdlist[i] and catIdList[i] always belong to one
                                        // favourite.
                                        val shopIdlist: MutableList<String?> = ArrayList()
                                        val catIdList: MutableList<String?> = ArrayList()
                                        mListCategoryDatumDetailsList.forEach {
                                            shopIdlist.add(it.shopId)
                                            catIdList.add(it.catId)
                                        }
                                        Log.e("CATEGORIESID Response:", "List:"+catIdList+"Size"+catIdList.size)
                                        Log.e("SHOPSID Response:", "List:"+shopIdlist+"Size"+shopIdlist.size)

                                        // Mark the shop as favourite when one entry holds both its shop and category ids
                                        shopIdlist.forEachIndexed { index, shopID ->
                                            val category_id = catIdList[index]
                                                // The local category_id shadows the field, so the
                                                // field is reached through
                                                // this@SearchShopDetailsActivity. E.g. for this shop
                                                // with shop id 12 in category 3, an entry (12, 3)
                                                // matches but (12, 5) does not.
                                                if (shop_id==shopID&& this@SearchShopDetailsActivity.category_id == category_id) {
                                                    fav_img?.setImageResource(R.drawable.ic_favorite)
                                                    Log.e(
                                                        "Get IF Response:",
                                                        "SHOPID:" + shop_id + "-" + this@SearchShopDetailsActivity.shopID + "CATEGORYID : " + this@SearchShopDetailsActivity.category_id + "-" + categoryID
                                                    )
                                                }
                                        }

                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        callMainRes: Call<FavoriteListResponse>?, t: Throwable?
                    ) {
                        stopProgress()
                    }
                })
            } else {
                CommonMethod.showSnackbar(
                    resources.getString(R.string.no_internet), this, rlMain!!
                )
            }
        } else {
            callTheLoginActivity()
        }
    }

    /**
     * Reached only through checkCustomerExist, which has just loaded customerDetails with a
     * non-empty mobile and name. It posts the shop and user ids to couponCode.
     */
    private fun offerCodeApi() {
        if (CommonMethod.isNetworkAvailable(this)) {
            showProgress(this)
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            objRequestOfferCodeReq?.setShopId(categoryDatum!!.shopId)
            objRequestOfferCodeReq?.setUserId(customerDetails!!.userId)
            val apii = retrofit.create(APIInterface::class.java)
            val call = objRequestOfferCodeReq?.let { apii.couponCode(it) }
            call!!.enqueue(object : Callback<ObjOfferCodeRes> {
                override fun onResponse(
                    call: Call<ObjOfferCodeRes>, response: Response<ObjOfferCodeRes>
                ) {
                    stopProgress()
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val objOfferCodeRes = response.body()
                        val statuscode =
                            objOfferCodeRes!!.couponCodeResponse!!.responseStatusHeader!!.statusCode
                        // Unlike the slider call, unknown status codes here show a generic error
                        // snackbar; replies other than HTTP 200 only hide the progress.
                        if (statuscode == StatusCodes.successCode) {
                            val objCouponRes = objOfferCodeRes!!.getCouponCodeResponse
                            val objCodeRes = objCouponRes!!.couponCode
                            showDialogOffer(objCodeRes!!)
                        } else if (statuscode == StatusCodes.codenotFound) {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.not_found), this@SearchShopDetailsActivity, rlMain!!
                            )
                        } else if (statuscode == StatusCodes.otpNotVerified) {
                            val navigate = OTPVerificationFragment()
                            replaceCurrentFrament(navigate)
                        } else {
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.something_went),
                                this@SearchShopDetailsActivity,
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
                resources.getString(R.string.no_internet), this, rlMain!!
            )
        }
    }

    /**
     * The positive button is labelled Cancel and has an empty handler, so it only dismisses the
     * dialog. Copy puts the code on the clipboard and confirms with a short toast; both buttons
     * close the dialog.
     */
    fun showDialogOffer(couponCode: String) {
        val builder = AlertDialog.Builder(this@SearchShopDetailsActivity)
        builder.setTitle("Coupon Code")
        builder.setMessage(couponCode)
        builder.setPositiveButton("Cancel") { dialog, which ->

        }
        builder.setNeutralButton("Copy") { dialog, which ->
            this@SearchShopDetailsActivity.copyToClipboard(couponCode)
            Toast.makeText(this@SearchShopDetailsActivity, "Coupon Code Copied", Toast.LENGTH_SHORT)
                .show()
        }
        val dialog: AlertDialog = builder.create()

        dialog.show()
    }

    /**
     * An extension on Context, so getSystemService is called on the receiver; the new plain-text
     * clip replaces the current primary clip under a fixed label.
     */
    fun Context.copyToClipboard(text: CharSequence) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text))
    }

}
