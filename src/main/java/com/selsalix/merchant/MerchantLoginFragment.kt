/*
 * Shows a merchant sign-in screen with mobile-number and password fields, and enables the login
 * button only while both pass Validator. Pressing login checks both fields again, then posts the
 * trimmed values through a Retrofit client built against the companion BaseUrl. The reply's status
 * code decides the next step: fetch dashboard tab details, show a snackbar, or open OTP
 * verification. callToMerchantList takes tab details, saves their category names in preferences
 * and opens the merchant list. onCreateView must assign llBase before initView runs, because every
 * view lookup reads it.
 */
package com.selsalix.merchant

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.selsalix.R
import com.selsalix.activities.InterestActivity
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.ForgotPasswordFragment
import com.selsalix.fragments.SignUpFragment
import com.selsalix.fragments.authentication.OTPVerificationFragment
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjTabDetailsMain
import com.selsalix.objects.merchant.ObjMerchantLoginReq
import com.selsalix.objects.merchant.ObjMerchantRes
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.DashboardApiCall
import com.selsalix.utils.SettingPrefernce
import com.selsalix.utils.StatusCodes
import com.selsalix.utils.Utils
import com.selsalix.utils.Validator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class MerchantLoginFragment : MasterFragment(), View.OnClickListener {

    companion object {
        /**
         * Lives in the companion, so every instance shares it, and checkUserExist reads it each
         * time it builds a client; a change applies to later login attempts.
         */
        var BaseUrl = "https://merchant-api.example"
    }

    /**
     * Assigned only in onCreateView, so reading it earlier throws an uninitialized-property error.
     */
    lateinit var llBase: View
    var btnLogin: Button? = null
    var btnRegister: Button? = null
    var edtMobileNo: EditText? = null
    var edtPassword: EditText? = null
    var txtPassText: TextView? = null
    var txtmobileText: TextView? = null
    var txtForgotPassword: TextView? = null
    var rlMain: RelativeLayout? = null
    var txtSkip: TextView? = null
    /**
     * Holds the category names from the most recent callToMerchantList call.
     */
    val catList: ArrayList<String> = java.util.ArrayList()
    /**
     * One request object serves every attempt; checkUserExist overwrites both fields before each
     * call.
     */
    val objLoginReq = ObjMerchantLoginReq()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        llBase = inflater.inflate(R.layout.fragment_login_copy, container, false)
        initView()
        return llBase
    }

    private fun initView() {
        edtMobileNo = llBase.findViewById(R.id.edtMobile)
        edtPassword = llBase.findViewById(R.id.edtPassword)
        btnLogin = llBase.findViewById(R.id.btnLogin)
        btnRegister = llBase.findViewById(R.id.btnRegister)
        txtPassText = llBase.findViewById(R.id.txtPassText)
        txtSkip = llBase.findViewById(R.id.txtSkip)
        txtForgotPassword = llBase.findViewById(R.id.txtForgotPassword)
        txtmobileText = llBase.findViewById(R.id.txtmobileText)
        rlMain = llBase.findViewById(R.id.rlMain)
        // Forgot-password, skip and register stay hidden, so only the login button and the two
        // fields take input on this screen.
        txtForgotPassword!!.visibility = View.GONE
        txtSkip!!.visibility = View.GONE
        btnRegister!!.visibility = View.GONE
        // Login starts disabled; only checkForbothINput turns it on, once both fields are valid.
        Utils.btnDisabled(activity!!, btnLogin!!)
        addClickListner()
        setFonts()
    }

    private fun setFonts() {
        txtPassText?.typeface = Utils.gothamLight
        txtmobileText?.typeface = Utils.gothamLight
        edtMobileNo?.typeface = Utils.gothamLight
        edtPassword?.typeface = Utils.gothamLight
        btnLogin?.typeface = Utils.gothamBold
        btnRegister?.typeface = Utils.gothamBold
        txtSkip?.typeface = Utils.gothamBold
        txtForgotPassword?.typeface = Utils.gothamBold
    }

    /**
     * Dispatches on view id; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnRegister -> {
                redirectToRegisterView()

            }

            R.id.btnLogin -> {
                redirectToDashBoard()

            }

            R.id.txtSkip -> {
                callMerchantLogin()

            }

            R.id.txtForgotPassword -> {
                callTheForgotPassword()
            }
        }
    }

    private fun callTheForgotPassword() {
        replaceCurrentFrament(ForgotPasswordFragment())
    }

    private fun redirectToDashBoard() {
        // Both checks must pass before any request; on failure nothing happens here, since the
        // text watchers already show the field errors.
        if (Validator.isValidMobile(edtMobileNo?.text.toString())) {
            if (Validator.validatePassword(edtPassword?.text.toString())) {
                checkUserExist()
            }
        }
    }

    private fun checkUserExist() {
        try {
            // Without a network, only the no-internet snackbar is shown and no progress dialog
            // opens.
            if (CommonMethod.isNetworkAvailable(activity!!)) {
                activity?.let { showProgress(it) }
                val retrofit = Retrofit.Builder()
                        .baseUrl(BaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                // Trimmed values are sent, so " abc " goes out as "abc", while validation above
                // ran on the untrimmed text.
                objLoginReq?.merchantPass = edtPassword!!.text.toString().trim()
                objLoginReq?.merchantPhn = (edtMobileNo!!.text.toString().trim())
                val apii = retrofit.create(APIInterface::class.java)

                val call = objLoginReq?.let { apii.merchantlogin(it) }

                call!!.enqueue(object : Callback<ObjMerchantRes> {
                    override fun onResponse(call: Call<ObjMerchantRes>, response: Response<ObjMerchantRes>) {

                        // Progress is stopped before branching, so every response path hides it.
                        stopProgress()
                        // Only HTTP 200 is parsed; any other code, for example 500, gets the
                        // generic snackbar.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            val res = response.body()!!
                            // Details are saved before the status is read, so a reply with a
                            // non-success status but with details still stores them.
                            if (res.merchantCRDetails != null) {
                                SettingPrefernce.setMerchaantDetailsInPref(activity, AppConstants.merchantDetails, res.merchantCRDetails!!)
                            }

                            // The status code sits two levels down, in merchantLoginCRResponse
                            // then responseStatusHeader.
                            val merchantCode = res.merchantLoginCRResponse!!
                            val merchantCodeRes = merchantCode.responseStatusHeader!!

                            // Success moves on to the dashboard request, not-found and unknown
                            // codes show snackbars, and an unverified OTP swaps to the OTP screen.
                            when (merchantCodeRes.statusCode) {
                                StatusCodes.successCode -> {
                                    callTheMerchantUpdate()


                                }
                                StatusCodes.codenotFound -> {
                                    CommonMethod.showSnackbar(resources.getString(R.string.not_found), activity!!, rlMain!!)

                                }

                                StatusCodes.otpNotVerified -> {
                                    replaceCurrentFrament(OTPVerificationFragment())

                                }

                                else -> {
                                    CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlMain!!)

                                }
                            }
                        } else {
                            activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, rlMain!!) }
                        }
                    }

                    // A transport failure only hides the progress dialog; the user sees no
                    // message.
                    override fun onFailure(call: Call<ObjMerchantRes>, t: Throwable) {
                        stopProgress()
                    }
                })
            } else {
                CommonMethod.showSnackbar(resources.getString(R.string.no_internet), activity!!, rlMain!!)

            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Sets the shared coordinates before starting the tab-details request, and shows progress
     * first so it covers that call.
     */
    private fun callTheMerchantUpdate() {

        // Fixed coordinates used for the dashboard request
        AppConstants.setLattiude("18.526353")
        AppConstants.setLongitude("73.850594")

        showProgress(activity!!)
        if (activity != null) {
            // The helper receives this fragment and the root layout as well as the activity.
            DashboardApiCall(activity!!, rlMain!!, this).getTabDetailsAPI()
        }

    }

    /**
     * Public entry point that takes tab details; an empty category list leads to no navigation and
     * leaves catList unchanged.
     */
    fun callToMerchantList(objTabDetailsMain: ObjTabDetailsMain) {
        if (objTabDetailsMain.categoryDetails!!.categoryData!!.size != 0) {
            // a later login stores this answer's names only
            catList.clear()
            for (category in objTabDetailsMain.categoryDetails!!.categoryData!!) {
                catList.add(category.categoryName.toString())
            }
            // Saved under the key "catList", so anything reading that key sees the names in reply
            // order.
            SettingPrefernce.setList(activity, "catList", catList)
            replaceCurrentFrament(MerchantListYourFragment())
        }
    }


    /**
     * Starts InterestActivity and finishes the host activity, so Back does not return to this
     * screen.
     */
    private fun callTheDashBoardActivity() {
        val dashboardIntent = Intent(activity, InterestActivity::class.java)
        startActivity(dashboardIntent)
        activity?.finish()

    }

    private fun redirectToRegisterView() {
        replaceCurrentFrament(SignUpFragment())
    }

    /**
     * This fragment handles all four clicks through onClick.
     */
    private fun addClickListner() {
        btnLogin?.setOnClickListener(this)
        txtSkip?.setOnClickListener(this)
        btnRegister?.setOnClickListener(this)
        txtForgotPassword?.setOnClickListener(this)

        edtMobileNo?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs on every keystroke: an invalid number marks the field and disables login, while
            // a valid one defers to checkForbothINput because the password may still be invalid.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidMobile(s.toString())) {
                    edtMobileNo?.error = resources.getText(R.string.mobile_not_valid)
                    Utils.btnDisabled(activity!!, btnLogin!!)


                } else {
                    checkForbothINput()
                }
            }
        })

        edtPassword?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Mirrors the mobile watcher: an invalid password disables login at once, and a valid
            // one enables it only if the number also passes.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.validatePassword(s.toString())) {
                    edtPassword?.error = resources.getText(R.string.password_not_valid)
                    Utils.btnDisabled(activity!!, btnLogin!!)

                } else {
                    checkForbothINput()
                }
            }
        })
    }

    /**
     * Enables login only when both fields pass and otherwise disables it; for example, a valid
     * number with an empty or invalid password leaves it disabled.
     */
    private fun checkForbothINput() {

        if (Validator.isValidMobile(edtMobileNo?.text.toString())) {
            if (Validator.validatePassword(edtPassword?.text.toString())) {
                Utils.btnEnabled(activity!!, btnLogin!!)
                return
            }
        }
        Utils.btnDisabled(activity!!, btnLogin!!)
    }

    private fun callMerchantLogin() {}
}
