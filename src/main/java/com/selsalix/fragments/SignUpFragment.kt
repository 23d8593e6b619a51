/*
 * Presents a registration form (name, mobile number, password and an optional referral code) and
 * sends it to the server. Text watchers on the three required fields re-validate on every
 * keystroke and keep the submit button disabled until all three pass. On submit the fields are
 * validated again, their trimmed values are copied into a shared request object, and Retrofit
 * posts it asynchronously. A success status opens OTP verification with the returned customer
 * details, other outcomes show a snackbar, and the second button swaps in the login screen.
 */
package com.selsalix.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.authentication.OTPVerificationFragment
import com.selsalix.objects.signup.ObjRegistrationMain
import com.selsalix.objects.signup.ObjResgisterReq
import com.selsalix.utils.APIInterface
import com.selsalix.utils.AppConstants
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.StatusCodes
import com.selsalix.utils.Utils
import com.selsalix.utils.Validator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class SignUpFragment : MasterFragment(), View.OnClickListener {

    var btnSignUp: Button? = null
    var btnRegister: Button? = null

    var txtRefCode: TextView? = null
    var txtPassText: TextView? = null
    var txtmobileText: TextView? = null
    var txtname: TextView? = null
    /**
     * Assigned in onCreateView before any view lookup; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llBase: View
    var edtName: EditText? = null
    var edtMobileNo: EditText? = null
    var edtPassword: EditText? = null
    var rlRegisterMain: RelativeLayout? = null
    var edtReferalCode: EditText? = null
    /**
     * Created once per fragment instance and overwritten field by field on every submit, so it
     * always carries the latest attempt.
     */
    var objSignupReq: ObjResgisterReq? = ObjResgisterReq()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        llBase = inflater.inflate(R.layout.fragment_sign_up, container, false)
        // Must run after llBase is assigned because every lookup searches inside it; setFonts
        // follows because it styles the views bound here.
        initView()
        setFonts()

        return llBase
    }


    private fun initView() {
        edtMobileNo = llBase.findViewById<EditText>(R.id.edtMobile)
        edtPassword = llBase.findViewById<EditText>(R.id.edtPassword)
        edtName = llBase.findViewById<EditText>(R.id.edtName)
        edtReferalCode = llBase.findViewById<EditText>(R.id.edtReferalCode)
        txtRefCode = llBase.findViewById<TextView>(R.id.txtRefCode)
        txtPassText = llBase.findViewById<TextView>(R.id.txtPassText)
        txtmobileText = llBase.findViewById<TextView>(R.id.txtmobileText)
        txtname = llBase.findViewById<TextView>(R.id.txtname)
        btnRegister = llBase.findViewById<Button>(R.id.btnRegister)
        btnSignUp = llBase.findViewById<Button>(R.id.btnLogin)
        rlRegisterMain = llBase.findViewById<RelativeLayout>(R.id.rlRegisterMain)

        // The submit button starts disabled because all fields start empty; only checkForbothINput
        // turns it on.
        Utils.btnDisabled(activity!!, btnSignUp!!)

        addClickListner()
    }

    private fun setFonts() {
        txtPassText?.typeface = Utils.gothamLight
        txtmobileText?.typeface = Utils.gothamLight
        txtname?.typeface = Utils.gothamLight
        edtName?.typeface = Utils.gothamLight
        edtMobileNo?.typeface = Utils.gothamLight
        edtPassword?.typeface = Utils.gothamLight
        btnSignUp?.typeface = Utils.gothamBold
        btnRegister?.typeface = Utils.gothamBold

    }

    private fun addClickListner() {
        btnSignUp?.setOnClickListener(this)
        btnRegister?.setOnClickListener(this)
        edtMobileNo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An invalid mobile shows an error and disables at once, while a valid one defers
                // to checkForbothINput because the other two fields may still fail. For example, a
                // valid mobile with an empty password leaves the button disabled.
                if (!Validator.isValidMobile(s.toString())) {
                    edtMobileNo?.error = this@SignUpFragment.resources.getText(R.string.mobile_not_valid)
                    Utils.btnDisabled(activity!!, btnSignUp!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        edtPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same pattern as the mobile watcher, applied to the password rule.
                if (!Validator.validatePassword(s.toString())) {
                    edtPassword?.error = this@SignUpFragment.resources.getText(R.string.password_not_valid)
                    Utils.btnDisabled(activity!!, btnSignUp!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        edtName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same pattern again, for the name rule.
                if (!Validator.isValidName(s.toString())) {
                    edtName?.error = this@SignUpFragment.resources.getText(R.string.name_not_valid)
                    Utils.btnDisabled(activity!!, btnSignUp!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * The ids here are swapped against the field names. btnLogin (btnSignUp) registers and
     * btnRegister goes to login.
     */
    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.btnLogin->
            {
                registerApiCall()
            }
            R.id.btnRegister->
            {
                redirectToLoginView()
            }
        }
    }

    private fun registerApiCall() {
        // Re-checks the three rules in the same order as checkForbothINput; if any fails, nothing
        // is sent and no message appears.
        if(Validator.isValidMobile(edtMobileNo?.text.toString())){
            if(Validator.validatePassword(edtPassword?.text.toString()))
            {
                if(Validator.isValidName(edtName?.text.toString()))
                {
                    objSignupReq!!.regPass=edtPassword!!.text.toString().trim()
                    objSignupReq!!.regPhn=edtMobileNo!!.text.toString().trim()
                    // The form has no inputs for email or address, so both are sent as empty
                    // strings.
                    objSignupReq!!.regEmail=""
                    objSignupReq!!.regName=edtName!!.text.toString().trim()
                    objSignupReq!!.address=""
                    // A referral code that is blank after trimming is sent as an empty string, so
                    // an input of "  " becomes "".
                    if(!TextUtils.isEmpty(edtReferalCode!!.text.toString().trim()))
                    {
                        objSignupReq!!.referralCode=edtReferalCode!!.text.toString().trim()
                    }
                    else{
                        objSignupReq!!.referralCode=""
                    }
                    callTheRegisterApi()
                }
            }
        }

    }

    private fun redirectToLoginView() {
        replaceCurrentFrament(LoginFragment())

    }

    private fun callTheRegisterApi() {
        // Without a connection no request is made; the else branch only shows a snackbar.
        if(CommonMethod.isNetworkAvailable(activity!!)){
            activity?.let { showProgress(it) }
            // A new Retrofit instance is built on each submit, pointed at LoginFragment.baseUrl,
            // with Gson converting both the request and the response bodies.
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()



            val apii = retrofit.create(APIInterface::class.java)
            val call = objSignupReq?.let { apii.register(it) }
            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so they may update views directly.
            call!!.enqueue(object : Callback<ObjRegistrationMain> {
                // Reached when no HTTP response arrives at all; activity?.let skips the snackbar
                // if the fragment has already detached.
                override fun onFailure(call: Call<ObjRegistrationMain>?, t: Throwable?) {
                    stopProgress()
                    activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, rlRegisterMain!!) }
                }

                override fun onResponse(call: Call<ObjRegistrationMain>, response: Response<ObjRegistrationMain>) {
                    // Only an HTTP 200 body is parsed; any other HTTP code just hides the progress
                    // indicator and shows no message.
                    if(response.code() == HttpURLConnection.HTTP_OK){
                        stopProgress()

                        val registrationMain = response.body()!!
                        // The outcome depends on the application status code in the response
                        // header, not on the HTTP status, so a 200 can still carry userExist or
                        // another failure code.
                        val statusCode=registrationMain.registerUserResponse.responseStatusHeader!!.statusCode


                        if(statusCode==StatusCodes.successCode)
                        {
                            // Clearing runs before navigation, so the form is empty if the user
                            // returns to it.
                            clearFields()
                            val bundle = Bundle()
                            // The customer details from the response are handed to the OTP screen
                            // under the AppConstants.custDetails key.
                            bundle.putSerializable(AppConstants.custDetails,registrationMain.customerDetails!!)
                            replaceCurrentFramentBundle(OTPVerificationFragment(), bundle)


                        }else if(statusCode==StatusCodes.userExist){
                            // An existing account clears the form and reports the duplicate rather
                            // than moving on.
                            clearFields()
                            val snackMsg=this@SignUpFragment.resources.getString(R.string.alredy_exist)
                            CommonMethod.showSnackbar(snackMsg,activity!!,rlRegisterMain!!)
                        }
                        else
                        {
                            clearFields()
                            val snackMsg=this@SignUpFragment.resources.getString(R.string.something_went)
                            CommonMethod.showSnackbar(snackMsg,activity!!,rlRegisterMain!!)
                        }

                    }
                    else
                    {
                        stopProgress()
                    }


                }

            })
        }
        else
        {
            val snackMsg=this@SignUpFragment.resources.getString(R.string.no_internet)
            // The no-internet snackbar is anchored to rlMain, looked up from the fragment's root
            // view, rather than to rlRegisterMain.
            val rlMain = view!!.findViewById<RelativeLayout>(R.id.rlMain)

            CommonMethod.showSnackbar(snackMsg,activity!!, rlMain)

        }
    }

    /**
     * Enables the button only when mobile, password and name all pass; each failing branch
     * disables it. For example, a valid mobile and password with an invalid name reaches the inner
     * else and disables the button.
     */
    private fun checkForbothINput() {
        if(Validator.isValidMobile(edtMobileNo?.text.toString())){
            if(Validator.validatePassword(edtPassword?.text.toString()))
            {
                if(Validator.isValidName(edtName?.text.toString()))
                {
                    Utils.btnEnabled(activity!!, btnSignUp!!)
                }
                else
                {
                    Utils.btnDisabled(activity!!, btnSignUp!!)
                }

            }
            else
            {
                Utils.btnDisabled(activity!!, btnSignUp!!)
            }
        }
        else
        {
            Utils.btnDisabled(activity!!, btnSignUp!!)
        }

    }
    /**
     * setText fires the text watchers, so each cleared field is re-validated and the button state
     * is updated; the referral code field is left as it is.
     */
    private fun clearFields(){
        edtName?.setText("")
        edtMobileNo?.setText("")
        edtPassword?.setText("")

    }

}
