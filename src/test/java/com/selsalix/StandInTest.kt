package com.selsalix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.selsalix.activities.AuthenticationActivity
import com.selsalix.backend.BackendStandIn
import com.selsalix.fragments.LoginFragment
import com.selsalix.merchant.MerchantLoginFragment
import com.selsalix.objects.CustomerDetails
import com.selsalix.utils.AppConstants
import com.selsalix.utils.SettingPrefernce

import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Paths

/**
 * Runs each test against a fresh backend stand-in on a free loopback port, with both base URLs
 * pointed at it, and gives the screens the Android main-thread delivery of Retrofit callbacks.
 */
abstract class StandInTest {

    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        useAndroidCallbacks()
        backend = BackendStandIn(0, Paths.get(System.getProperty("stubs.seed", "stubs/backend/seed.json")))
        useBackend()
        AppConstants.setLattiude("")
        AppConstants.setLongitude("")
    }

    @After
    fun stopBackend() {
        // lets shown snackbars time out, so the shared SnackbarManager starts the next test empty
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        backend.stop()
        failing?.stop(0)
        System.setOut(console)
    }

    private var failing: HttpServer? = null

    /** Points both base URLs at a server that answers every request with HTTP 500. */
    fun serverError() {
        if (failing == null) {
            failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            failing!!.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
            failing!!.start()
        }
        LoginFragment.baseUrl = "http://127.0.0.1:${failing!!.address.port}/"
        MerchantLoginFragment.BaseUrl = LoginFragment.baseUrl
    }

    /** Points both base URLs back at the stand-in. */
    fun useBackend() {
        LoginFragment.baseUrl = "http://127.0.0.1:${backend.port()}/"
        MerchantLoginFragment.BaseUrl = LoginFragment.baseUrl
    }

    /** Takes the device off the network. */
    fun offline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
        shadowOf(connectivity as android.net.ConnectivityManager).setActiveNetworkInfo(null)
    }

    private val console = System.out
    private val printed = java.io.ByteArrayOutputStream()

    /** Keeps what the stand-in prints (its "SMS" with the OTP) while the test runs. */
    fun captureConsole() {
        System.setOut(java.io.PrintStream(printed, true))
    }

    /** The last OTP the stand-in sent to this number. */
    fun lastOtp(mobile: String): String =
        Regex("SMS to $mobile: your OTP is (\\d{4})").findAll(printed.toString()).last().groupValues[1]

    companion object {
        /**
         * Retrofit posts callbacks to the main looper only when it sees Android's VM name, which a
         * JVM host lacks: it is set while Retrofit picks its platform, then put back.
         */
        fun useAndroidCallbacks() {
            val vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform", true, StandInTest::class.java.classLoader)
            } finally {
                System.setProperty("java.vm.name", vmName)
            }
        }

        /** Runs the main looper until the condition holds, as the stand-in answers on its own threads. */
        fun waitFor(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 15000
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                if (condition()) return
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                Thread.sleep(20)
            }
        }

        fun snackbarText(activity: Activity): String? =
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

        fun waitForSnackbar(activity: Activity): String {
            waitFor("a snackbar") { snackbarText(activity) != null }
            return snackbarText(activity)!!
        }

        fun current(activity: AppCompatActivity): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.container)

        fun click(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun <T : View> Activity.view(id: Int): T = findViewById(id)

        /** Opens AuthenticationActivity afresh, as a new start of the app does, and logs in there. */
        fun loginAfresh(mobile: String, password: String): AuthenticationActivity {
            val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
            auth.view<EditText>(R.id.edtMobile).setText(mobile)
            auth.view<EditText>(R.id.edtPassword).setText(password)
            click(auth.view(R.id.btnLogin))
            return auth
        }

        fun storeCustomer(activity: Activity, userId: String, name: String, mobile: String, wallet: String = "0",
                          email: String = "", address: String = "", referralCode: String = "") {
            val customer = CustomerDetails()
            customer.email = email
            customer.address = address
            customer.referral_code = referralCode
            customer.userId = userId
            customer.name = name
            customer.mobile = mobile
            customer.wallet = wallet
            SettingPrefernce.setCustDetailsInPref(activity, AppConstants.custDetails, customer)
        }
    }
}
