/*
 * A three-step password reset screen. The user enters a mobile number to request an OTP, enters
 * the OTP to verify it, then enters a new password to set it. One Submit button drives every step:
 * onClick calls checkValidMobile, which picks the step from the button's label and the
 * isOtpRequested flag. Each step copies trimmed field text into its request object, builds a
 * Retrofit client on LoginFragment.baseUrl and enqueues the call. A successful OTP request or
 * verification reveals the next field, locks the previous one and disables Submit until that
 * field's watcher accepts input; a successful password change opens MainActivity.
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
import com.selsalix.activities.MainActivity
import com.selsalix.base.MasterFragment
import com.selsalix.objects.forgotpassword.ObjFogotVerifyReq
import com.selsalix.objects.forgotpassword.ObjForgotOtpRes
import com.selsalix.objects.forgotpassword.ObjForgotRes
import com.selsalix.objects.forgotpassword.ObjForgtPassReq
import com.selsalix.objects.forgotpassword.create_password.ObjCreatePassReq
import com.selsalix.objects.forgotpassword.create_password.ObjCreatePassRes
import com.selsalix.utils.APIInterface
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

class ForgotPasswordFragment : MasterFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and read by initView, so every view lookup depends on the layout being
     * inflated first.
     */
    lateinit var llBase: View
    var edtMobileNo: EditText?=null
    var btnSubmit: Button?=null
    val objForgtPassReq=ObjForgtPassReq()
    var edtOtpCode:EditText?=null
    var edtCreatePassword:EditText?=null
    val objCreatePassReq=ObjCreatePassReq()
    var txtmobileText:TextView?=null
    var rlMain:RelativeLayout?=null
    val objFogotVerifyReq=ObjFogotVerifyReq()
    /**
     * Starts false and is set to true in callTheOtpApi's success branch; checkValidMobile unwraps
     * it with !!.
     */
    var isOtpRequested:Boolean? = false



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        llBase=inflater.inflate(R.layout.fragment_forgot_password,container,false)
        // Must follow the inflate above, because initView reads llBase, which would throw before
        // it is assigned.
        initView()
        return llBase
    }

    private fun initView() {
        edtMobileNo=llBase.findViewById<EditText>(R.id.edtMobile)
        btnSubmit=llBase.findViewById<Button>(R.id.btnSubmit)
        edtOtpCode=llBase.findViewById<EditText>(R.id.edtOtpCode)
        edtCreatePassword=llBase.findViewById<EditText>(R.id.edtCreatePassword)
        txtmobileText=llBase.findViewById<TextView>(R.id.txtmobileText)
        rlMain=llBase.findViewById<RelativeLayout>(R.id.rlMain)
        // Submit stays disabled until the mobile watcher sees a number that passes
        // Validator.isValidMobile.
        Utils.btnDisabled(activity!!, btnSubmit!!)
        addClickListner()
        setFonts()
    }

    private fun setFonts() {
        txtmobileText?.typeface=Utils.gothamLight
        btnSubmit?.typeface=Utils.gothamBold
    }

    private fun addClickListner() {
        btnSubmit?.setOnClickListener(this)
        edtMobileNo?.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs on every keystroke. All three watchers toggle the same Submit button, so the
            // field edited last decides whether Submit is enabled.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!Validator.isValidMobile(s.toString())){
                    edtMobileNo?.error=resources.getText(R.string.mobile_not_valid)
                    Utils.btnDisabled(activity!!,btnSubmit!!)
                }else{
                    Utils.btnEnabled(activity!!,btnSubmit!!)
                }
            }

        })
        edtOtpCode?.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // After the OTP is sent the mobile field is disabled, so this watcher alone governs
            // Submit during the verify step.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!Validator.isValidOtp(s.toString())){
                    edtOtpCode?.error=resources.getText(R.string.valid_otp)
                    Utils.btnDisabled(activity!!,btnSubmit!!)
                }else{
                    Utils.btnEnabled(activity!!,btnSubmit!!)
                }
            }
        })
        edtCreatePassword?.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // A valid password also relabels Submit with createPassword, which is the label
            // checkValidMobile matches to choose the final step. Nothing in this class restores
            // the label, so a later invalid edit disables the button but leaves the label as it
            // is.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!Validator.validatePassword(s.toString())){
                    edtCreatePassword?.error = resources.getText(R.string.password_not_valid)
                    Utils.btnDisabled(activity!!,btnSubmit!!)
                }else{
                    Utils.btnEnabled(activity!!,btnSubmit!!)
                    // The button label marks the final step of the flow
                    btnSubmit?.text=resources.getString(R.string.createPassword)
                }
            }

        })
    }



    /**
     * Submit is the only view registered with this listener.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnSubmit-> {
                checkValidMobile()
            }
        }
    }

    /**
     * The label test comes before the flag test. For example, after an OTP has been sent the flag
     * is true, so a tap verifies the OTP; once a valid password has been typed, the label matches
     * and the tap creates the password instead. In each branch, invalid input makes the tap do
     * nothing and shows no message.
     */
    private fun checkValidMobile() {
        if (btnSubmit?.text!!.equals(resources.getString(R.string.createPassword))){
            var pass=edtCreatePassword?.text.toString()
            if (Validator.validatePassword(pass.trim())){
                callCreatePassword()
            }
        }else if(!isOtpRequested!!) {
            if (Validator.isValidMobile(edtMobileNo?.text.toString())) {
                callTheOtpApi()
            }
        }else{
            if (Validator.isValidOtp(edtOtpCode?.text.toString())){
                callTheVerifyOTp()
            }
        }
    }

    /**
     * The phone number is resent with the new password, so the mobile field must still hold the
     * number used for the OTP. It is disabled after the OTP is sent and cannot be edited.
     */
    private fun callCreatePassword() {
        objCreatePassReq.regPhn=edtMobileNo?.text.toString().trim()
        objCreatePassReq.regPass=edtCreatePassword?.text.toString().trim()
        // The connectivity check comes before the progress indicator, so an offline tap only shows
        // the no-internet snackbar.
        if (CommonMethod.isNetworkAvailable(activity!!)) {
            if (activity != null)
                showProgress(activity!!)

            // A new Retrofit instance and API proxy are built on each call; the other two requests
            // build their own in the same way.
            val apii = Retrofit.Builder().baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIInterface::class.java)
            val call = apii.changePassword(objCreatePassReq)
            call.enqueue(object :Callback<ObjCreatePassRes>{
                // A transport failure only hides the progress indicator, and no message is shown.
                override fun onFailure(call: Call<ObjCreatePassRes>?, t: Throwable?) {
                    stopProgress()
                }

                override fun onResponse(call: Call<ObjCreatePassRes>, response: Response<ObjCreatePassRes>) {
                    stopProgress()
                    // Only HTTP 200 is parsed. The !! on the body and on the status header throws
                    // if either is null.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        var res=response.body()!!
                        var statusCode=res.changePassResponse?.responseStatusHeader!!.statusCode
                        if (statusCode==StatusCodes.successCode){
                            redirectToDashboard()
                        }else if (statusCode==StatusCodes.codenotFound){
                            CommonMethod.showSnackbar(resources.getString(R.string.valid_otp),activity!!,rlMain!!)
                        }else {
                            CommonMethod.showSnackbar(resources.getString(R.string.something_went),activity!!,rlMain!!)
                        }
                    }else{
                        CommonMethod.showSnackbar(resources.getString(R.string.something_went),activity!!,rlMain!!)
                    }
                }

            })
        }else{
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet),activity!!,rlMain!!)
        }
    }

    /**
     * Finishing the host activity after starting MainActivity removes this screen from the back
     * stack.
     */
    private fun redirectToDashboard() {
        var i=Intent(activity,MainActivity::class.java)
        startActivity(i)
        activity?.finish()
    }



    /**
     * Sends the phone number and the typed OTP for verification. Success moves the flow to the
     * password step but does not change isOtpRequested.
     */
    private fun callTheVerifyOTp() {
        objFogotVerifyReq.regPhn=edtMobileNo?.text.toString().trim()
        objFogotVerifyReq.otp=edtOtpCode?.text.toString().trim()
        if (CommonMethod.isNetworkAvailable(activity!!)) {
            if (activity != null)
                showProgress(activity!!)

            val apii = Retrofit.Builder().baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIInterface::class.java)
            val call = apii.verifyforgotPassword(objFogotVerifyReq)
            call.enqueue(object :Callback<ObjForgotOtpRes>{
                override fun onFailure(call: Call<ObjForgotOtpRes>?, t: Throwable?) {
                    stopProgress()
                }

                override fun onResponse(call: Call<ObjForgotOtpRes>, response: Response<ObjForgotOtpRes>) {
                    stopProgress()
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        var res=response.body()!!
                        // Unlike the other two callbacks, forgotPassOTPResponse is read without a
                        // null check, which the declaration of ObjForgotOtpRes must allow.
                        var statusCode=res.forgotPassOTPResponse.responseStatusHeader!!.statusCode
                        if (statusCode==StatusCodes.successCode){
                            // Reveals the password field and locks the OTP field. Submit stays
                            // disabled until the password watcher accepts input and relabels the
                            // button.
                            edtCreatePassword?.visibility=View.VISIBLE
                            Utils.btnDisabled(activity!!,btnSubmit!!)
                            edtOtpCode?.isEnabled = false
                        }else if (statusCode==StatusCodes.codenotFound){
                            CommonMethod.showSnackbar(resources.getString(R.string.valid_otp),activity!!,rlMain!!)
                        }else {
                            CommonMethod.showSnackbar(resources.getString(R.string.something_went),activity!!,rlMain!!)
                        }
                    }else{
                        CommonMethod.showSnackbar(resources.getString(R.string.something_went),activity!!,rlMain!!)
                    }
                }

            })
        }else{
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet),activity!!,rlMain!!)
        }

    }

    /**
     * First step: sends only the trimmed phone number to request an OTP.
     */
    private fun callTheOtpApi() {
        objForgtPassReq.regPhn=edtMobileNo?.text.toString().trim()
        if (CommonMethod.isNetworkAvailable(activity!!)) {
            if (activity != null)
                showProgress(activity!!)

            val apii = Retrofit.Builder().baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(APIInterface::class.java)
            val call = apii.forgotPassword(objForgtPassReq)
            call.enqueue(object :Callback<ObjForgotRes>{
                override fun onResponse(call: Call<ObjForgotRes>, response: Response<ObjForgotRes>) {
                    stopProgress()
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        var res=response.body()!!
                        var statusCode=res.forgotPassResponse!!.responseStatusHeader!!.statusCode
                        if (statusCode==StatusCodes.successCode){
                            // Set only once an OTP has been sent, so every later tap takes the
                            // verify branch; after any other answer, Submit asks again.
                            isOtpRequested=true
                            // Reveals the OTP field and locks the mobile field, so the number
                            // later sent with the OTP and the new password cannot change.
                            edtOtpCode?.visibility=View.VISIBLE
                            Utils.btnDisabled(activity!!,btnSubmit!!)
                            edtMobileNo?.isEnabled = false
                        }else if (statusCode==StatusCodes.codenotFound){
                            // Here codenotFound shows the not_found string, while the other two
                            // callbacks show the OTP message for the same code.
                            CommonMethod.showSnackbar(resources.getString(R.string.not_found),activity!!,rlMain!!)
                        }else if (statusCode==StatusCodes.otpNotVerified) {
                            // No message is shown for this status
                        } else {
                            CommonMethod.showSnackbar(resources.getString(R.string.something_went),activity!!,rlMain!!)
                        }
                    }else{
                        CommonMethod.showSnackbar(resources.getString(R.string.something_went),activity!!,rlMain!!)
                    }

                }

                // Like the other callbacks, a transport failure only stops the progress indicator,
                // so the user can tap Submit again.
                override fun onFailure(call: Call<ObjForgotRes>, t: Throwable) {
                    stopProgress()
                }

            })
        }else{
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet),activity!!,rlMain!!)
        }
    }

}
