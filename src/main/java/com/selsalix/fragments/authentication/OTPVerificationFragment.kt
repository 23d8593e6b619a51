/*
 * Verifies a one-time code for a customer whose CustomerDetails arrive through the fragment
 * arguments. onCreateView reads that argument and then wires the views. A text watcher enables the
 * submit button only while the typed code passes Validator.isValidOtp. Submitting checks the code
 * again, copies it and the customer's userId into the shared objVerifyOtpReq, and posts it through
 * Retrofit. On a success status the details are saved to preferences and InterestActivity replaces
 * the host activity; other outcomes show a snackbar.
 */
package com.selsalix.fragments.authentication

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.selsalix.R
import com.selsalix.activities.InterestActivity
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.CustomerDetails
import com.selsalix.objects.verifyotp.ObjOtpVerifyRes
import com.selsalix.objects.verifyotp.ObjVerifyOtpReq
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

class OTPVerificationFragment : MasterFragment(), View.OnClickListener {

    lateinit var llBase: View
    private var edtOtpCode: EditText? = null
    private var btnSubmit: Button? = null
    private var txtCodeMesage: TextView? = null
    /**
     * One request object is reused for every submission, and checkTheOtp overwrites otp and userId
     * before each send.
     */
    val objVerifyOtpReq = ObjVerifyOtpReq()
    /**
     * Starts as an empty CustomerDetails and is replaced only when arguments exist. If the bundle
     * lacks the custDetails key, getSerializable returns null and this becomes null.
     */
    var customerDetails: CustomerDetails? = CustomerDetails()
    private var rlMainOtp: RelativeLayout? = null
    private var imgvCR: ImageView? = null
    private var llOtpView: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // The root must be assigned before initView, because every findViewById call goes through
        // llBase.
        llBase = inflater.inflate(R.layout.fragment_otpverification, container, false)
        setBundleData()
        initView()
        return llBase
    }

    private fun setBundleData() {
        val bundle = arguments
        if (bundle != null) {
            customerDetails =
                bundle.getSerializable(AppConstants.custDetails) as CustomerDetails?
        }
    }

    private fun initView() {

        // ADJUST_PAN shifts the window so the focused code field stays visible above the keyboard
        // instead of resizing the layout.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        edtOtpCode = llBase.findViewById<EditText>(R.id.edtOtpCode)
        btnSubmit = llBase.findViewById<Button>(R.id.btnSubmit)
        txtCodeMesage = llBase.findViewById<TextView>(R.id.txtCodeMesage)
        rlMainOtp = llBase.findViewById<RelativeLayout>(R.id.rlMainOtp)
        // Submit starts disabled, and only onTextChanged can enable it once the input validates.
        Utils.btnDisabled(activity!!, btnSubmit!!)
        btnSubmit!!.setOnClickListener(this)
        addClickListner()
        setFonts()
    }

    private fun addClickListner() {
        if (edtOtpCode != null)
            edtOtpCode!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Runs on each keystroke with the whole untrimmed text, while checkTheOtp
                    // trims before it validates.
                    if (!Validator.isValidOtp(s.toString())) {
                        edtOtpCode?.error =
                            resources.getText(R.string.valid_otp)
                        Utils.btnDisabled(activity!!, btnSubmit!!)
                    } else {
                        Utils.btnEnabled(activity!!, btnSubmit!!)
                    }
                }
            })

    }

    /*click listner method*/
    override fun onClick(v: View?) {
        // Only btnSubmit is routed here, so other ids or a null view do nothing.
        when (v?.id) {
            R.id.btnSubmit -> checkTheOtp()
        }
    }

    /*check the otp conditions*/
    private fun checkTheOtp() {
        // The trimmed text is validated before it is copied into the request.
        if (Validator.isValidOtp(edtOtpCode!!.text.toString().trim())) {
            objVerifyOtpReq.otp = edtOtpCode!!.text.toString().trim()
            objVerifyOtpReq.userId = customerDetails!!.userId
            callTheVerifyOTp()
        } else {
            CommonMethod.showSnackbar(
                resources.getString(R.string.valid_otp),
                activity!!,
                rlMainOtp!!
            )
        }
    }

    /*redirect method to interest activity*/
    private fun redirectToDashboard() {
        startActivity(Intent(activity, InterestActivity::class.java))
        // Finishing the host activity removes it from the back stack, so pressing back does not
        // return to this screen.
        activity?.finish()

    }

    /*set fonts*/
    private fun setFonts() {
        txtCodeMesage?.typeface = Utils.gothamLight
        edtOtpCode?.typeface = Utils.gothamLight
        btnSubmit?.typeface = Utils.gothamBold
    }

    /*call the verify OTP */
    private fun callTheVerifyOTp() {
        // Connectivity is checked before any progress indicator or request. When offline, a
        // no_internet snackbar is shown on the rlMain view instead.
        if (CommonMethod.isNetworkAvailable(activity!!)) {
            if (activity != null) {
                showProgress(activity!!)
            }

            // A new Retrofit client is built per call against LoginFragment.baseUrl. The Gson
            // converter maps the JSON body into ObjOtpVerifyRes.
            val retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val api = retrofit.create(
                APIInterface::class.java
            )

            val call: Call<ObjOtpVerifyRes> = api.verify(objVerifyOtpReq)
            // enqueue returns at once, and on Android Retrofit delivers the callbacks on the main
            // thread.
            call.enqueue(object : Callback<ObjOtpVerifyRes> {
                // A network or parsing failure hides the progress indicator and says so.
                override fun onFailure(call: Call<ObjOtpVerifyRes>, t: Throwable) {
                    stopProgress()
                    activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, rlMainOtp!!) }
                }

                override fun onResponse(
                    call: Call<ObjOtpVerifyRes>,
                    response: Response<ObjOtpVerifyRes>
                ) {
                    // The progress indicator is hidden first on every response, whatever the HTTP
                    // code.
                    stopProgress()
                    // Only HTTP 200 is inspected, so any other code ends here with no message.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val objOtpVerifyRes = response.body()
                        // The verification outcome is read from the body's status header rather
                        // than the HTTP code, so a 200 can still report a rejected code.
                        val statusCode =
                            objOtpVerifyRes!!.oTPResponse!!.responseStatusHeader!!.statusCode

                        if (statusCode.equals(StatusCodes.successCode)) {
                            // On success, the details are stored under the same custDetails key
                            // used for the fragment argument before the redirect.
                            SettingPrefernce.setCustDetailsInPref(
                                activity, AppConstants.custDetails, customerDetails!!
                            )
                            redirectToDashboard()
                        } else if (statusCode.equals(StatusCodes.codenotFound)) {
                            // The server's codenotFound status reuses the valid_otp message shown
                            // for local validation failures.
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.valid_otp),
                                activity!!,
                                rlMainOtp!!
                            )
                        } else {
                            // Any other status code gets the generic something_went message.
                            CommonMethod.showSnackbar(
                                resources.getString(R.string.something_went),
                                activity!!,
                                rlMainOtp!!
                            )
                        }
                    }

                }

            })
        } else {
            // This snackbar anchors to the rlMain view found through requireView, not to
            // rlMainOtp.
            CommonMethod.showSnackbar(
                resources.getString(R.string.no_internet),
                activity!!,
                requireView().findViewById(R.id.rlMain)
            )
        }
    }
}
