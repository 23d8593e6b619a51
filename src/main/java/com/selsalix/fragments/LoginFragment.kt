/*
 * Drives a phone-and-password login screen: it inflates the layout, keeps the login button enabled
 * only while both fields pass `Validator`, and on tap posts the credentials through Retrofit. The
 * reply is routed by its status code to the interest screen, the OTP screen or a snackbar. Other
 * taps swap in the sign-up, merchant-login or forgot-password fragment. `onCreateView` must set
 * `llBase` before `initView` looks up views and attaches listeners, and `objLoginReq` is shared
 * across every login attempt.
 */
package com.selsalix.fragments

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
import com.selsalix.fragments.authentication.OTPVerificationFragment
import com.selsalix.merchant.MerchantLoginFragment
import com.selsalix.objects.login.ObjLoginMain
import com.selsalix.objects.login.ObjLoginReq
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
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

class LoginFragment : MasterFragment(), View.OnClickListener {

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance, and `checkUserExist`
         * reads it afresh on each attempt.
         */
        var baseUrl = "https://backend.example"
    }

    /**
     * Assigned only in `onCreateView`; `initView` and every `findViewById` call depend on it being
     * set first.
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
     * One request object is reused, and its phone and password fields are overwritten on each
     * attempt before sending.
     */
    val objLoginReq = ObjLoginReq()


    override
    fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // `attachToRoot` is false because the fragment returns the view and the framework attaches
        // it.
        llBase = inflater.inflate(R.layout.fragment_login_copy, container, false)

        initView()

        return llBase
    }

    private fun initView() {

        edtMobileNo = llBase.findViewById<EditText>(R.id.edtMobile)
        edtPassword = llBase.findViewById<EditText>(R.id.edtPassword)
        btnLogin = llBase.findViewById<Button>(R.id.btnLogin)
        btnRegister = llBase.findViewById<Button>(R.id.btnRegister)
        txtPassText = llBase.findViewById<TextView>(R.id.txtPassText)
        txtSkip = llBase.findViewById<TextView>(R.id.txtSkip)
        txtForgotPassword = llBase.findViewById<TextView>(R.id.txtForgotPassword)
        txtmobileText = llBase.findViewById<TextView>(R.id.txtmobileText)
        rlMain = llBase.findViewById<RelativeLayout>(R.id.rl_main)

        // The button starts disabled, and only the text watchers added below can enable it.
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

    override fun onClick(v: View?) {

        // A null view gives a null id that matches no branch, so the click is ignored.
        when(v?.id){
            R.id.btnRegister -> redirectToRegisterView()
            R.id.btnLogin -> redirectToDashBoard()
            R.id.txtSkip -> callMerchantLogin()
            R.id.txtForgotPassword -> callTheForgotPassword()
        }
    }

    private fun callTheForgotPassword() {

        replaceCurrentFrament(ForgotPasswordFragment())
    }

    /**
     * Both fields are validated again before any request. If either check fails, nothing is sent
     * and no message is shown from here; the watchers' field errors are the only feedback.
     */
    private fun redirectToDashBoard() {
            if(Validator.isValidMobile(edtMobileNo?.text.toString())){
                if(Validator.validatePassword(edtPassword?.text.toString())){
                    checkUserExist()
                }

            }
    }

    private fun checkUserExist() {
        // Without a network, the request is skipped and a no-internet snackbar is shown instead.
        if (CommonMethod.isNetworkAvailable(activity!!)) {
            activity?.let { showProgress(it) }
            // A new Retrofit client is built on every attempt, so it picks up the current baseUrl.
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            // The values sent are trimmed, while the validation in `redirectToDashBoard` ran on
            // the untrimmed text.
            objLoginReq.regPass = edtPassword!!.text.toString().trim()
            objLoginReq.regPhn = edtMobileNo!!.text.toString().trim()
            val apii = retrofit.create(APIInterface::class.java)
            val call = apii.login(objLoginReq)
            call.enqueue(object : Callback<ObjLoginMain> {

                override fun onResponse(call: Call<ObjLoginMain>, response: Response<ObjLoginMain>) {
                    // The progress indicator is stopped first in both callbacks, so it is
                    // dismissed whatever the outcome.
                    stopProgress()
                    // Only HTTP 200 is parsed. Any other code, such as 401 or 500, falls through
                    // to the generic error snackbar.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val main = response.body()!!


                        // Customer details are stored before the status code is checked, so they
                        // are saved even when the status is not success.
                        if(main.customerDetails!=null){
                            SettingPrefernce.setCustDetailsInPref(
                                    activity,
                                    AppConstants.custDetails,
                                    main.customerDetails!!
                            )
                        }

                        // The status is read through a nested header, and each `!!` throws if the
                        // body lacks `loginResponse` or its header.
                        val statuc = main.loginResponse!!.responseStatusHeader!!.statusCode


                        // Success opens the interest screen, not-found shows a snackbar, and an
                        // unverified OTP swaps in the OTP fragment. Any other code shows the
                        // generic error.
                        if (statuc == StatusCodes.successCode) {
                            callTheDashBoardActivity()

                        } else if (statuc == StatusCodes.codenotFound) {
                            CommonMethod.showSnackbar(resources.getString(R.string.not_found), activity!!, rlMain!!)

                        } else if (statuc == StatusCodes.otpNotVerified) {
                            replaceCurrentFrament(OTPVerificationFragment())

                        } else {
                            CommonMethod.showSnackbar(resources.getString(R.string.something_went), activity!!, rlMain!!)

                        }


                    } else {
                        // `activity?.let` skips the snackbar when the fragment is no longer
                        // attached by the time the callback runs.
                        activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, rlMain!!) }
                    }
                }

                override fun onFailure(call: Call<ObjLoginMain>, t: Throwable) {
                    stopProgress()
                    activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, rlMain!!) }
                }

            })

        } else {
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet), activity!!, rlMain!!)
        }


    }

    private fun callMerchantLogin() {

        replaceCurrentFrament(MerchantLoginFragment())
    }

    private fun callTheDashBoardActivity() {

        // Finishing the host activity removes the login screen from the back stack once the user
        // is in.
        startActivity(Intent(activity, InterestActivity::class.java))
        activity?.finish()
    }

    private fun redirectToRegisterView() {

        replaceCurrentFrament(SignUpFragment())
    }


    private fun addClickListner() {

        btnLogin?.setOnClickListener(this)
        txtSkip?.setOnClickListener(this)
        btnRegister?.setOnClickListener(this)
        txtForgotPassword?.setOnClickListener(this)


        // This runs on every keystroke. Invalid input sets a field error and disables the button,
        // while valid input defers to `checkForbothINput`, because the other field may still be
        // invalid.
        edtMobileNo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidMobile(s.toString())) {
                    edtMobileNo?.error = resources.getText(R.string.mobile_not_valid)
                    Utils.btnDisabled(activity!!, btnLogin!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        edtPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same pattern as the mobile watcher. For example, a valid password typed while
                // the mobile is still invalid leaves the button disabled via `checkForbothINput`.
                if (!Validator.validatePassword(s.toString())) {
                    edtPassword?.error = resources.getText(R.string.password_not_valid)
                    Utils.btnDisabled(activity!!, btnLogin!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })


    }

    /**
     * The button is enabled only when both fields pass. Every other combination disables it, so it
     * never stays enabled after either field becomes invalid.
     */
    private fun checkForbothINput() {

        if(Validator.isValidMobile(edtMobileNo?.text.toString())){
            if(Validator.validatePassword(edtPassword?.text.toString())){
                Utils.btnEnabled(activity!!, btnLogin!!)
            }else{
                Utils.btnDisabled(activity!!, btnLogin!!)
            }
        }else{
            Utils.btnDisabled(activity!!, btnLogin!!)
        }


    }
}
