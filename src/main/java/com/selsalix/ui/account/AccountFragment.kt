/*
 * Shows the customer's account screen. onCreateView inflates the layout, binds views and click
 * handlers, and loads the customer details returned by SettingPrefernce. It then fills the name
 * and mobile from the fragment arguments and the wallet amount from those stored details. A single
 * onClick dispatches taps by view id to the gallery pick, profile editing, logout, dialing,
 * sharing, the wallet and contact section toggles, and a withdraw request. The withdraw request
 * sends the stored user id through Retrofit and reports the outcome in a snackbar. Picking a
 * profile image may first ask for storage permission, and a grant then starts the gallery pick.
 */
package com.selsalix.ui.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.PermissionChecker

import com.selsalix.R
import com.selsalix.activities.AuthenticationActivity
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.CustomerDetails
import com.selsalix.objects.withdraw.ObjWalletReq
import com.selsalix.objects.withdraw.ObjWithdrawResponse
import com.selsalix.ui.editProfile.EditProfileFragment
import com.selsalix.ui.refer.ReferFragment
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.SettingPrefernce
import com.selsalix.utils.StatusCodes

import de.hdodenhof.circleimageview.CircleImageView

import org.apache.commons.lang3.text.WordUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class AccountFragment : MasterFragment(), View.OnClickListener {

    lateinit var llBase: View
    private var mImg_profile: CircleImageView? = null
    private var mImg_btnLogout: Button? = null
    private var mTxt_username: TextView? = null
    private var mTxt_mobile: TextView? = null
    private var mtxt_Share: TextView? = null
    private var mBtn_EditDetails: TextView? = null
    var txtWalletAmount: TextView? = null
    var btnWithDraw: Button? = null
    var llMainRes: LinearLayout? = null
    var llWallet: LinearLayout? = null
    var llCall: LinearLayout? = null
    private var txtWallet: TextView? = null
    private var txtContact: TextView? = null
    private var txt_Call: TextView? = null
    private var txt_Call1: TextView? = null
    private val PICK_IMAGE_REQUEST: Int = 1000

    /**
     * Starts as an empty object, but setBundleData replaces it with whatever SettingPrefernce
     * returns, so later reads depend on that result.
     */
    var customerDetails: CustomerDetails? = CustomerDetails()
    var email: String? = null
    var address: String? = null
    var name: String? = null
    var mobile: String? = null
    var objWalletReq: ObjWalletReq? = ObjWalletReq()
    private var expand: Boolean? = false

    /**
     * These request codes match results back to their requests in onActivityResult and
     * onRequestPermissionsResult.
     */
    companion object {
        private val IMAGE_PICK_CODE = 1000
        private val PERMISSION_CODE = 1001
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The root is stored in llBase before initView runs, because every view lookup in initView
        // goes through llBase.
        val root = inflater.inflate(R.layout.fragment_account, container, false)
        llBase = root
        // The order matters. initView must bind the TextViews before customerDetails and setData
        // write into them, and setBundleData must load customerDetails before setData reads its
        // wallet field.
        initView()
        setBundleData()
        customerDetails()
        setData()
        return llBase
    }

    private fun customerDetails() {
        // arguments!! throws if the fragment was created without a Bundle. A missing key gives
        // null, and WordUtils.capitalize passes null through unchanged.
        name = arguments!!.getString("key_name")
        mobile = arguments!!.getString("key_mobile")
        mTxt_username!!.text = WordUtils.capitalize(name)
        mTxt_mobile!!.text = mobile
        email = arguments!!.getString("key_email")
        address = arguments!!.getString("key_address")
    }

    private fun setData() {
        // This throws if SettingPrefernce returned null for the stored details.
        txtWalletAmount!!.text = customerDetails!!.wallet
    }


    private fun addClickListner() {
        // The first four views use !!, so the layout must contain them. The share, call and
        // section views use ?. and may be absent.
        btnWithDraw!!.setOnClickListener(this)
        mImg_profile!!.setOnClickListener(this)
        mBtn_EditDetails!!.setOnClickListener(this)
        mImg_btnLogout!!.setOnClickListener(this)
        mtxt_Share?.setOnClickListener(this)
        txt_Call?.setOnClickListener(this)
        txt_Call1?.setOnClickListener(this)
        txtWallet?.setOnClickListener(this)
        txtContact?.setOnClickListener(this)
    }

    private fun initView() {
        mImg_profile = llBase.findViewById(R.id.img_profile)
        mImg_btnLogout = llBase.findViewById(R.id.img_btn_logout)
        mTxt_username = llBase.findViewById(R.id.txt_username)
        mTxt_mobile = llBase.findViewById(R.id.txt_mobile)
        mtxt_Share = llBase.findViewById(R.id.txt_Share)
        mBtn_EditDetails = llBase.findViewById(R.id.btn_edit)
        txtWalletAmount = llBase.findViewById(R.id.txt_walletamount)
        btnWithDraw = llBase.findViewById(R.id.btnWithDraw)
        llMainRes = llBase.findViewById(R.id.llWalletMain)
        txt_Call = llBase.findViewById(R.id.txtCall)
        txt_Call1 = llBase.findViewById(R.id.txtCall1)
        llWallet = llBase.findViewById(R.id.llWallet)
        llCall = llBase.findViewById(R.id.llCall)
        txtWallet = llBase.findViewById(R.id.txt_wallet)
        txtContact = llBase.findViewById(R.id.txt_Contact)
        // Both expandable sections start hidden. showWallet and showContact toggle them open and
        // closed.
        llWallet?.visibility = View.GONE
        llCall?.visibility = View.GONE

        addClickListner()
    }

    private fun setBundleData() {
        customerDetails = SettingPrefernce.getCustDetailsFromPref(
                activity,
                AppConstants.custDetails)

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.img_profile -> {
                pickImagesFromGallery()
            }

            R.id.btn_edit -> {
                callEditDetailsActivity()
            }

            R.id.img_btn_logout -> {
                logoutUser()
            }

            R.id.txtCall -> {
                callPhone1()
            }

            R.id.txtCall1 -> {
                callPhone2()
            }
            R.id.txt_Share -> {
                shareApp()
            }
            R.id.txt_wallet -> {
                showWallet()
            }
            R.id.txt_Contact -> {
                showContact()
            }

            R.id.btnWithDraw -> {
                withDrawCall()
            }

        }
    }

    /**
     * Only these four fields are blanked. Other fields, such as wallet, keep their values when the
     * object is saved at logout.
     */
    fun setNullDataToCustObj() {
        customerDetails!!.name = ""
        customerDetails!!.email = ""
        customerDetails!!.mobile = ""
        customerDetails!!.userId = ""

    }

    private fun logoutUser() {
        setNullDataToCustObj()
        // The blanked details are written back under the same key that setBundleData reads. The
        // next load therefore sees empty identity fields.
        SettingPrefernce.setCustDetailsInPref(
                activity,
                AppConstants.custDetails, customerDetails!!)

        startActivity(Intent(activity, AuthenticationActivity::class.java))
        // Finishing the host activity keeps the back button from returning to this screen after
        // logout.
        activity?.finish()
    }

    private fun withDrawCall() {

        // regId is copied before the network check, so it is set even when the request is never
        // sent.
        objWalletReq!!.regId = customerDetails!!.userId

        if (CommonMethod.isNetworkAvailable(activity!!)) {

            if (activity != null)
                showProgress(activity!!)
            // A new Retrofit instance is built on every withdraw, pointed at LoginFragment.baseUrl
            // and using Gson to map bodies to ObjWithdrawResponse.
            val retrofit = Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            val apii = retrofit.create(APIInterface::class.java)

            // call is null only when objWalletReq is null, and in that case the !! on the next
            // line throws.
            val call: Call<ObjWithdrawResponse>? = objWalletReq?.let { apii.withDraw(it) }
            call!!.enqueue(object : Callback<ObjWithdrawResponse> {
                // A network failure dismisses the progress indicator and says so.
                override fun onFailure(call: Call<ObjWithdrawResponse>, t: Throwable) {
                    stopProgress()
                    activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, llMainRes!!) }
                }

                override fun onResponse(call: Call<ObjWithdrawResponse>, response: Response<ObjWithdrawResponse>) {

                    // The progress indicator is stopped before any other check, so it clears even
                    // when the fragment is no longer added.
                    stopProgress()
                    // A fragment that has left its screen in the meantime does nothing more.
                    if (!isAdded) return
                    // Only HTTP 200 is parsed. Any other code, such as 201 or 500, falls through
                    // to the generic error message.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val objResponse: ObjWithdrawResponse = response.body()!!
                        val apiStatusCode = objResponse.walletResponse.responseStatusHeader!!.statusCode
                        // The server's own status code picks the message: success code, then
                        // not-found code, then anything else.
                        if (apiStatusCode.equals(StatusCodes.successCode)) {
                            CommonMethod.showSnackbar(resources.getString(R.string.withdraw_success), activity!!, llMainRes!!)

                        } else if (apiStatusCode.equals(StatusCodes.codenotFound)) {
                            CommonMethod.showSnackbar(resources.getString(R.string.withdraw_fail), activity!!, llMainRes!!)

                        } else {
                            CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, llMainRes!!)

                        }

                    } else {
                        CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, llMainRes!!)
                    }
                }
            })

        } else {
            // The offline snackbar is anchored to rlMain in the fragment's view, not to llMainRes
            // as the other messages are.
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet), activity!!, view!!.findViewById<RelativeLayout>(R.id.rlMain)!!)

        }
    }

    private fun pickImagesFromGallery() {
        // Runtime permission exists from API 23 (M). On older versions storage access is granted
        // at install, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // The answer arrives in onRequestPermissionsResult under PERMISSION_CODE.
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_CODE)

            } else {
                startGallery()
            }

        } else {

            startGallery()
        }

    }

    fun startGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns RESULT_CANCELED and leaves the current picture unchanged. A
        // chosen URI is only shown in the view here and is not stored.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            mImg_profile!!.setImageURI(data!!.data)
        }
    }

    private fun callEditDetailsActivity() {
        replaceCurrentFrament(EditProfileFragment())


    }

    private fun callPhone1() {
        val intent = Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. The number is read from the label text, so whatever the
        // label shows is what gets dialed.
        intent.data = Uri.parse("tel:" + txt_Call!!.text.toString())
        startActivity(intent);

    }

    private fun callPhone2() {
        val intent = Intent(Intent.ACTION_DIAL);
        intent.data = Uri.parse("tel:" + txt_Call1!!.text.toString())
        startActivity(intent);
    }

    private fun shareApp() {
        replaceCurrentFrament(ReferFragment())
    }

    private fun showContact() {
        // A visible section collapses and its arrow points down. Any other state, including a null
        // llCall, takes the expand branch, where the ?. calls do nothing on null views.
        if (llCall != null &&
                llCall!!.visibility == View.VISIBLE) {
            llCall?.visibility = View.GONE
            txtContact?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0)

        } else {
            llCall?.visibility = View.VISIBLE
            txtContact?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0)
        }
    }

    private fun showWallet() {
        // Same toggle as showContact, applied to the wallet section and its label.
        if (llWallet != null &&
                llWallet!!.visibility == View.VISIBLE) {
            llWallet?.visibility = View.GONE
            txtWallet?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0)

        } else {
            llWallet?.visibility = View.VISIBLE
            txtWallet?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. An empty array, which comes from an interrupted
        // request, and a denial both leave the gallery closed.
        if (requestCode == PERMISSION_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startGallery()
        }
    }

}
