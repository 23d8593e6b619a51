/*
 * Shows the shop details handed over in an intent and takes a PayUmoney payment. After a
 * successful payment it posts the shop to the add-shop API. onCreate binds the views before
 * reading the intent, because setCustomerDetails dereferences those views with !!. Pressing pay
 * fills the shared builder and builds paymentParam, then asks a server for a hash through
 * ServiceWrapper. The PayUmoney flow starts only once a non-empty hash arrives. The result comes
 * back in onActivityResult, and a SUCCESSFUL status there triggers callTheAddShopDetailsApi, which
 * reuses the cached name, mobile, email and other fields.
 */
package com.selsalix.payumoney

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.selsalix.R
import com.selsalix.activities.MainActivity
import com.selsalix.base.MasterActivity
import com.selsalix.fragments.LoginFragment
import com.selsalix.objects.addshop.ObjAddShopReq
import com.selsalix.objects.addshop.ObjAddShopResponse
import com.selsalix.utils.APIInterface
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.StatusCodes
import com.payumoney.core.PayUmoneySdkInitializer
import com.payumoney.core.entity.TransactionResponse
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Objects

/**
 * The activity is its own View.OnClickListener, so addClickListener can register it on the pay
 * button.
 */
class PaymentActivity : MasterActivity(), View.OnClickListener {
    private var mToolbar: Toolbar? = null
    private var mName: String? = null
    private var mMobile: String? = null
    private var mEmail: String? = null
    private var mAddress: String? = null
    private var mDescription: String? = null
    private var mImage: String? = null
    private var mCatID: String? = null
    private var amount: String? = null
    private var mtxt_Name: TextView? = null
    private var mtxt_Email: TextView? = null
    private var mtxt_Mobile: TextView? = null
    private var mtxt_Amount: TextView? = null
    private var mbtn_PayNow: Button? = null

    /**
     * startPay configures this builder and builds it into paymentParam, and getHashkey later
     * attaches the hash to that built object.
     */
    var builder: PayUmoneySdkInitializer.PaymentParam.Builder = PayUmoneySdkInitializer.PaymentParam.Builder()
    /**
     * Stays null until builder.build() succeeds in startPay, so getHashkey, which dereferences it
     * with !!, has to run after a successful build.
     */
    var paymentParam: PayUmoneySdkInitializer.PaymentParam? = null
    var TAG: String = "PaymentActivity"
    /**
     * These same txnid, prodname and merchantkey values go into both the payment builder and the
     * hash request.
     */
    var txnid: String = "txt12346"
    var prodname: String = "Business List"
    var merchantId: String = "YOUR_MERCHANT_ID"
    var merchantkey: String = "YOUR_MERCHANT_KEY"

    /**
     * getCustomerDetails replaces this with the intent extra, and the same object later becomes
     * the add-shop request body.
     */
    var objAddShopReq: ObjAddShopReq? = ObjAddShopReq()

    /**
     * The order matters: views must exist before setCustomerDetails writes to them, and the click
     * listener is added last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        initViews()
        getCustomerDetails()
        setCustomerDetails()
        addClickListener()
    }

    private fun getCustomerDetails() {
        val intent = intent
        if (intent != null) {
            // The extra must be an ObjAddShopReq or absent. If it is absent, the null check below
            // throws and onCreate ends with a NullPointerException.
            objAddShopReq = intent.getSerializableExtra("objShop") as ObjAddShopReq?
            if (objAddShopReq == null) {
                throw NullPointerException()
            }
            mName = objAddShopReq!!.shopName
            mMobile = objAddShopReq!!.shopMobile
            mEmail = objAddShopReq!!.shopEmail
            mAddress = objAddShopReq!!.shopAddress
            mDescription = objAddShopReq!!.shopDescription
            mCatID = objAddShopReq!!.catId
            mImage = objAddShopReq!!.shop_img
        }
    }

    private fun setCustomerDetails() {
        mtxt_Name!!.text = mName
        mtxt_Mobile!!.text = mMobile
        mtxt_Email!!.text = mEmail
        // The shown amount is the companion constant, and amount is then read back from the view.
        // With mAmount = 200, amount becomes "200".
        mtxt_Amount!!.text = mAmount.toString()
        val mAmount = mtxt_Amount!!.text.toString()
        // Strips any leading or trailing characters at or below a space before the amount goes to
        // the builder and the hash request.
        amount = mAmount.trim { it <= ' ' }
    }

    private fun initViews() {
        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar!!.setNavigationIcon(R.drawable.ic_back)
        // requireNonNull throws if no support action bar is set. setSupportActionBar just above
        // normally provides one.
        Objects.requireNonNull(supportActionBar)!!.setTitle("PayUMoney Payment")

        // Back navigation starts MainActivity with a custom transition rather than calling
        // finish().
        mToolbar!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@PaymentActivity, MainActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)

            }
        })

        mtxt_Name = findViewById<TextView>(R.id.txtName)
        mtxt_Mobile = findViewById<TextView>(R.id.txtMobile)
        mtxt_Email = findViewById<TextView>(R.id.txtEmail)
        mtxt_Amount = findViewById<TextView>(R.id.txtAmount)
        mbtn_PayNow = findViewById<Button>(R.id.btnPayNow)
    }

    private fun addClickListener() {
        mbtn_PayNow!!.setOnClickListener(this)
    }

    /**
     * Only the pay button registers this listener, so any click here starts a payment.
     */
    override fun onClick(v: View) {
        startPay()
    }



   fun startPay() {
       // All ten user-defined fields are set to empty strings, and debug mode is off.
       builder.setAmount(amount).setTxnId(txnid).setPhone(mMobile).setProductName(prodname)
           .setFirstName(mName).setEmail(mEmail)
           .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
           .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
           .setUdf1("").setUdf2("").setUdf3("").setUdf4("")

           .setUdf5("").setUdf6("").setUdf7("").setUdf8("").setUdf9("").setUdf10("")
           .setIsDebug(false).setKey(merchantkey).setMerchantId(merchantId)

       // If build() throws, the error is only logged, no hash is requested, and the user gets no
       // feedback.
       try {
           paymentParam = builder.build()
           // hash is calculated by the server
           getHashkey()
       } catch (e: Exception) {
           Log.e(TAG, " error s $e")
       }
    }

    fun getHashkey() {
        val wrapper = ServiceWrapper(null)
        val newcall = wrapper.newHashCall(merchantkey, txnid, amount, prodname, mName, mEmail)
        // Retrofit on Android delivers these callbacks on the main thread, so showing a Toast and
        // starting the payment UI from them is allowed.
        newcall.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                Log.e(TAG, "hash res " + response.body())
                val hash = response.body()
                // A null or empty body shows a toast, and the payment flow is not started.
                if (hash.isNullOrEmpty() || hash == "") {
                    Toast.makeText(this@PaymentActivity, "Could not generate hash", Toast.LENGTH_SHORT).show()
                    Log.e(TAG, "hash empty")
                } else {
                    // The hash must be set on paymentParam before the flow starts. The flow's
                    // result returns through onActivityResult with
                    // PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
                    paymentParam!!.merchantHash = hash
                    PayUmoneyFlowManager.startPayUMoneyFlow(
                        paymentParam,
                        this@PaymentActivity,
                        R.style.AppTheme_Green, false
                    )
                }
            }

            // A network failure on the hash call is only logged, and the user sees nothing.
            override fun onFailure(call: Call<String?>, t: Throwable) {
                Log.e(TAG, "hash error $t")
            }
        })
    }



   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("PaymentActivity", "request code " + requestCode + " resultcode " + resultCode)
        // Only the PayUmoney request code with RESULT_OK and non-null data is handled.
        // Cancellations and other results are ignored.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            val transactionResponse = data.getParcelableExtra<TransactionResponse?>(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE)
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only a SUCCESSFUL status registers the shop. Other statuses just fall through to
                // the log below.
                if (transactionResponse.getTransactionStatus() == TransactionResponse.TransactionStatus.SUCCESSFUL) {
                    callTheAddShopDetailsApi()
                }
                val payuResponse = transactionResponse.getPayuResponse()
                val transactionDetails = transactionResponse.getTransactionDetails()
                Log.e(TAG, "tran " + payuResponse + "---" + transactionDetails)
            }
        }
    }

    private fun callTheAddShopDetailsApi() {
        try{
            // Connectivity is checked before showProgress, so no progress indicator is shown when
            // offline and only the no-internet toast appears.
            if(CommonMethod.isNetworkAvailable(this)){
                showProgress(this)
                val retrofit = Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                // Writes the cached intent values back onto the request. shop_img is not
                // reassigned, so it keeps whatever value the intent supplied.
                objAddShopReq?.shopMobile = mMobile
                objAddShopReq?.shopEmail = mEmail
                objAddShopReq?.shopAddress = mAddress
                objAddShopReq?.shopName = mName
                objAddShopReq?.shopDescription = mDescription
                objAddShopReq?.catId = mCatID
                val apii:APIInterface = retrofit.create(APIInterface::class.java)
                // The !! relies on getCustomerDetails having thrown earlier whenever the extra was
                // null.
                val call: Call<ObjAddShopResponse> = apii.addshop(objAddShopReq!!)
                call.enqueue(object:Callback<ObjAddShopResponse>{
                    override fun onFailure(call: Call<ObjAddShopResponse>, t: Throwable) {
                        stopProgress()
                    }

                    override fun onResponse(
                        call: Call<ObjAddShopResponse>,
                        response: Response<ObjAddShopResponse>
                    ) {
                       // stopProgress runs in both callbacks, so the progress indicator is cleared
                       // whatever the outcome.
                       stopProgress()
                       // Only HTTP 200 is parsed. Within the body, a statusCode equal to
                       // StatusCodes.successCode (case-sensitive) shows success and opens
                       // MainActivity, codenotFound asks the user to retry, and anything else
                       // shows the generic error.
                       if(response.code()==200){
                           val objAddShopResponse: ObjAddShopResponse = response.body()!!
                           val statusCode: String? = objAddShopResponse.shopRegisterResponse.responseStatusHeader!!.statusCode
                           val statusDesc: String? = objAddShopResponse.shopRegisterResponse.responseStatusHeader!!.statusDescription
                           if(statusCode.equals(StatusCodes.successCode, ignoreCase = false)){
                                Toast.makeText(applicationContext, resources.getString(R.string.inserted_success), Toast.LENGTH_LONG).show()
                                val intent=Intent(this@PaymentActivity,MainActivity::class.java)
                                startActivity(intent)
                            }else if(statusCode.equals(StatusCodes.codenotFound, ignoreCase = false)){
                                Toast.makeText(applicationContext, resources.getString(R.string.please_try), Toast.LENGTH_LONG).show()
                            }else{
                                Toast.makeText(
                                    applicationContext,
                                    resources.getString(R.string.something_went),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                       }else{
                           Toast.makeText(applicationContext, resources.getString(R.string.something_went), Toast.LENGTH_LONG).show()
                       }

                    }

                })
            }else{
                Toast.makeText(applicationContext, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }catch (e:Exception){

        }

    }


    private fun setFonts() {
    }

    companion object {
        /**
         * The single source of the payment amount: setCustomerDetails displays this value and
         * reads it back into amount.
         */
        private const val mAmount = 200
    }
}
