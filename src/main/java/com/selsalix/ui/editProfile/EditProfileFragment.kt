/*
 * Lets the signed-in customer edit a stored profile and send it to the server. On creation, the
 * layout is bound, the Update button is disabled and watchers are attached; only then are the
 * stored name, mobile, email and address filled in. Each edit re-runs validation, and the button
 * is enabled only when every field passes. A click sends the trimmed fields with the stored user
 * id through Retrofit. On a success status, the edited values are written back to preferences and
 * the screen is replaced by the account screen with the same values in a bundle.
 */
package com.selsalix.ui.editProfile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.selsalix.R
import com.selsalix.base.MasterFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.CustomerDetails
import com.selsalix.objects.updateprofile.ObjUpdateReq
import com.selsalix.objects.updateprofile.UpdateProfile
import com.selsalix.ui.account.AccountFragment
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

/**
 * The fragment is its own click listener, so onClick must tell views apart by id; only the Update
 * button is registered.
 */
class EditProfileFragment : MasterFragment(), View.OnClickListener {
    /**
     * One request object is kept for the fragment's life, and each send overwrites all five of its
     * fields.
     */
    private val objUpdateReq = ObjUpdateReq()
    lateinit var llBase: View
    private var edtEmail: EditText? = null
    private var edtName: EditText? = null
    private var edtAddress: EditText? = null
    private var btn_Update: Button? = null
    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    private var txt_mobile: TextView? = null
    private var mobile_no: String? = null
    private var name: String? = null
    private var email: String? = null
    private var addresss: String? = null
    /**
     * Replaced by the stored copy in customerDetails(). After a successful update, the same object
     * is edited and saved back.
     */
    var customerDetails: CustomerDetails? = CustomerDetails()
    var llMainRes: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        llBase = inflater.inflate(R.layout.fragment_updateprofile, container, false)
        // initView must run first: it finds the views and adds the watchers, which
        // customerDetails() then fills through setText.
        initView()
        customerDetails()
        return llBase
    }

    private fun customerDetails() {
        // The !! calls below assume preferences return a stored record and that the views were
        // already bound.
        customerDetails = SettingPrefernce.getCustDetailsFromPref(activity, AppConstants.custDetails)
        // setText fires the watchers added in initView. While only the name is set, the full check
        // fails on the still-empty email. The button is enabled only after the address is set, and
        // only if all four checks pass.
        edtName!!.setText(customerDetails!!.name)
        // The mobile number is shown as plain text, so it gets no watcher and is sent back
        // unchanged.
        txt_mobile!!.text = customerDetails!!.mobile
        edtEmail!!.setText(customerDetails!!.email)
        edtAddress!!.setText(customerDetails!!.address)
    }

    private fun initView() {
        txt_mobile = llBase.findViewById(R.id.txt_mobile)
        edtName = llBase.findViewById(R.id.edtName)
        edtEmail = llBase.findViewById(R.id.edtEmail)
        edtAddress = llBase.findViewById(R.id.edtAddress)
        btn_Update = llBase.findViewById(R.id.btnUpdate)
        llMainRes = llBase.findViewById(R.id.llWalletMain)

        setFonts()
        // Starting disabled means only a watcher's full check in checkForbothINput can enable the
        // button.
        Utils.btnDisabled(activity!!, btn_Update!!)
        addClickListener()
    }

    private fun addClickListener() {
        btn_Update?.setOnClickListener(this)
        checkUpdateListeners()
    }

    private fun setFonts() {
        edtEmail?.typeface = Utils.gothamLight
        edtName?.typeface = Utils.gothamLight
        edtAddress?.typeface = Utils.gothamLight
        txt_mobile?.typeface = Utils.gothamLight
        btn_Update?.typeface = Utils.gothamBold

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnUpdate -> {
                callAPIUpdateProfile()
            }
        }
    }

    //Text watchers enabling or disabling the Update button
    private fun checkUpdateListeners() {
        // All three watchers follow the same rule: an invalid field shows its error and disables
        // the button at once, while a valid field defers to the check of all fields.
        edtName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A valid name does not clear an error set earlier here; the error is simply not
                // set again.
                if (!Validator.isValidName(s.toString())) {
                    edtName?.error = resources.getText(R.string.name_not_valid)
                    Utils.btnDisabled(activity!!, btn_Update!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        edtEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidEmail(s.toString())) {
                    edtEmail?.error = resources.getText(R.string.email_not_valid)
                    Utils.btnDisabled(activity!!, btn_Update!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        edtAddress?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Validator.isValidAddress(s.toString())) {
                    edtAddress?.error = resources.getText(R.string.address_not_valid)
                    Utils.btnDisabled(activity!!, btn_Update!!)
                } else {
                    checkForbothINput()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }
    //Checking Email and Address are valid or not
    private fun checkForbothINput() {
        // The button is enabled only when the name is valid, the email passes both
        // Validator.isValidEmail and emailPattern, and the address is valid.
        if (Validator.isValidName(edtName?.text.toString()) && Validator.isValidEmail(edtEmail?.text.toString()) && emailPattern.toRegex().matches(
                edtEmail?.text.toString()
            ) && Validator.isValidAddress(edtAddress?.text.toString())
        ) {
            // activity!! assumes the fragment is still attached when a watcher fires.
            Utils.btnEnabled(activity!!, btn_Update!!)
        } else {
            Utils.btnDisabled(activity!!, btn_Update!!)
        }
    }
    //Method to update Profile
    private fun callAPIUpdateProfile() {
        Log.e("In Method", "Innn")
        // Only the email and address are checked again here; name validity and emailPattern are
        // enforced only through the button's enabled state.
        if (Validator.isValidEmail(edtEmail?.text.toString()) && Validator.isValidAddress(
                edtAddress?.text.toString()
            )
        ) {
            Log.e("UpdateProfile Method", "Data")
            redirectToUpdateProfile()
        }
    }
    //Method to Update
    private fun redirectToUpdateProfile() {
        try {
            Log.e("In Redirect method", "Redirect")
            // Without a network, no request is built and only a snackbar is shown.
            if (CommonMethod.isNetworkAvailable(activity!!)) {
                showProgress(activity!!)
                // A new Retrofit instance is built for each click, using the base URL held by
                // LoginFragment.
                val retrofit = Retrofit.Builder().baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                // The values are trimmed before sending, so spaces around the text typed in a
                // field are never sent.
                objUpdateReq.regName = edtName!!.text.toString().trim()
                objUpdateReq.regPhn = txt_mobile!!.text.toString().trim()
                objUpdateReq.regEmail = edtEmail!!.text.toString().trim()
                objUpdateReq.regAddress = edtAddress!!.text.toString().trim()
                // The user id comes from the stored record, not from any field on screen.
                objUpdateReq.regID = customerDetails!!.userId
                Log.d(
                    "In textViews method",
                    "" + objUpdateReq.regName + "," + objUpdateReq.regPhn + "," + objUpdateReq.regEmail + "," + objUpdateReq.regAddress
                )
                val apii = retrofit.create(APIInterface::class.java)
                val call: Call<UpdateProfile?>? = objUpdateReq?.let { apii.updateProfile(it) }
                // The callback runs after the call ends, which is why onResponse first checks that
                // the fragment is still added.
                call!!.enqueue(object : Callback<UpdateProfile?> {
                    override fun onResponse(call: Call<UpdateProfile?>, response: Response<UpdateProfile?>) {
                        stopProgress()
                        // A fragment that has left its screen in the meantime does nothing more.
                        if (!isAdded) return
                        // Any code other than HTTP 200 only dismisses the progress indicator and
                        // shows nothing.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            Log.e("Response from API", response.body().toString())
                            val profile = response.body()
                            val updateUserResponse = profile!!.updateUserResponse
                            val statusCode = updateUserResponse!!.responseStatusHeader!!.statusCode
                            Log.d("Status code", "Code is$statusCode")
                            Log.d(
                                "Description Is",
                                "Desc is" + profile.updateUserResponse!!.responseStatusHeader!!.statusDescription
                            )
                            // The body's own status header decides success: the code must equal
                            // successCode exactly, case included.
                            if (statusCode.equals(StatusCodes.successCode, ignoreCase = false)) {
                                Log.d("Response Code", statusCode.toString())
                                // The returned details are read here, but the values saved and
                                // passed on below come from the edit fields.
                                val name = profile.updateCustomerDetails!!.name
                                val mobile = profile.updateCustomerDetails!!.mobile
                                val email = profile.updateCustomerDetails!!.email
                                val address = profile.updateCustomerDetails!!.address
                                Log.e("Response Mobile", mobile.toString())
                                CommonMethod
                                    .showSnackbar("Update Profile", activity!!, llMainRes!!)
                                // This runs only on a success status, so preferences change only
                                // after the server accepts the update.
                                callUpdateProfile()
                            } else {
                                CommonMethod
                                    .showSnackbar(
                                        resources.getString(R.string.something_went),
                                        activity!!,
                                        llMainRes!!
                                    )
                            }
                        }
                    }
                    // A network failure dismisses the progress indicator and says so.
                    override fun onFailure(call: Call<UpdateProfile?>, t: Throwable) {
                        stopProgress()
                        // activity?.let skips the snackbar if the fragment has been detached by
                        // the time the failure arrives.
                        activity?.let { CommonMethod.showSnackbar(it.getString(R.string.something_went), it, llMainRes!!) }
                    }
                })
            } else {
                CommonMethod
                    .showSnackbar(
                        resources.getString(R.string.no_internet),
                        activity!!,
                        view!!.findViewById<LinearLayout>(R.id.rlMain)!!
                    )
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private fun callUpdateProfile() {
        setValuesToCustPref()
        // The bundle keys carry the trimmed field values to AccountFragment, which receives them
        // along with the saved preferences.
        val bb = Bundle()
        bb.putString("key_name", edtName!!.text.toString().trim())
        bb.putString("key_mobile", txt_mobile!!.text.toString().trim())
        bb.putString("key_email", edtEmail!!.text.toString().trim())
        bb.putString("key_address", edtAddress!!.text.toString().trim())
        // setValuesToCustPref runs first, so the stored record already holds the new values when
        // the account screen opens.
        replaceCurrentFramentBundle(AccountFragment(), bb)

    }

    private fun setValuesToCustPref() {
        // The stored record is changed in place, which keeps its userId and any other fields while
        // replacing the four shown here.
        customerDetails!!.name = edtName!!.text.toString().trim()
        customerDetails!!.address = edtAddress!!.text.toString().trim()
        customerDetails!!.email = edtEmail!!.text!!.toString().trim()
        customerDetails!!.mobile = txt_mobile!!.text!!.toString().trim()
        // The same preferences key is used for reading in customerDetails(), so the next visit to
        // this screen shows the saved values.
        SettingPrefernce.setCustDetailsInPref(activity,
            AppConstants.custDetails, customerDetails!!)
    }
}
