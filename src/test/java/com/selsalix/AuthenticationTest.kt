/*
 * Tests AuthenticationActivity's login, its sign-up with OTP, and its three-step forgot password
 * in Robolectric, against the test backend's customers 9876500001 to 9876500003. Each test types
 * into the fields and clicks, then waits for a snackbar, a fragment change or a started activity,
 * because answers arrive asynchronously. Several tests open a second AuthenticationActivity
 * afterwards to check what the backend now holds. serverError and useBackend are switched around
 * single requests to check that the progress dialog closes and that each step can be repeated.
 */
package com.selsalix

import android.widget.Button
import android.widget.EditText

import com.selsalix.activities.AuthenticationActivity
import com.selsalix.activities.InterestActivity
import com.selsalix.activities.MainActivity
import com.selsalix.fragments.ForgotPasswordFragment
import com.selsalix.fragments.LoginFragment
import com.selsalix.fragments.SignUpFragment
import com.selsalix.fragments.authentication.OTPVerificationFragment
import com.selsalix.utils.AppConstants
import com.selsalix.utils.SettingPrefernce

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Login, sign up, OTP verification and forgot password on AuthenticationActivity. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest : StandInTest() {

    /**
     * A new activity for each test, since JUnit makes a fresh instance for every test method.
     */
    private val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()

    private fun type(id: Int, text: String) = auth.view<EditText>(id).setText(text)

    private fun login(mobile: String, password: String) {
        type(R.id.edtMobile, mobile)
        type(R.id.edtPassword, password)
        click(auth.view(R.id.btnLogin))
    }

    /**
     * Peeks until something has been started, then pops it, so the next call sees only a later
     * start.
     */
    private fun waitForStart(): String {
        waitFor("a started activity") { shadowOf(auth).peekNextStartedActivity() != null }
        return shadowOf(auth).nextStartedActivity.component!!.className
    }

    @Test
    fun loginWithVerifiedCustomerOpensInterestsAndStoresCustomer() {
        // Customer 1 logs in straight to interests and is stored with userId 1.
        login("9876500001", "secret1")
        assertEquals(InterestActivity::class.java.name, waitForStart())
        assertEquals("1", SettingPrefernce.getCustDetailsFromPref(auth, AppConstants.custDetails)!!.userId)
    }

    @Test
    fun loginWithWrongPasswordShowsNotFound() {
        login("9876500001", "wrong-password")
        assertEquals("Not found", waitForSnackbar(auth))
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun loginWithUnverifiedCustomerOpensOtpScreen() {
        // Customer 2's password is right, but the answer switches fragments to the OTP screen
        // instead of starting an activity.
        login("9876500002", "secret2")
        waitFor("the OTP screen") { current(auth) is OTPVerificationFragment }
    }

    @Test
    fun loginServerErrorClosesTheProgressWithAMessage() {
        serverError()
        login("9876500001", "secret1")
        assertEquals("Something went wrong", waitForSnackbar(auth))
        // After the error snackbar, the login fragment must have cleared its progress dialog.
        assertNull((current(auth) as LoginFragment).dialog)
    }

    @Test
    fun loginStaysDisabledUntilBothFieldsAreValid() {
        val button = auth.view<Button>(R.id.btnLogin)
        // Five digits keep the button disabled even with a valid password. Ten digits enable it,
        // and a five-character password disables it again.
        type(R.id.edtMobile, "98765")
        type(R.id.edtPassword, "secret1")
        assertFalse(button.isEnabled)
        type(R.id.edtMobile, "9876500001")
        assertTrue(button.isEnabled)
        type(R.id.edtPassword, "short")
        assertFalse(button.isEnabled)
    }

    private fun signUp(name: String, mobile: String) {
        // Sign-up is reached from the login screen, and on SignUpFragment the submit button has
        // the id btnLogin.
        click(auth.view(R.id.btnRegister))
        assertTrue(current(auth) is SignUpFragment)
        type(R.id.edtName, name)
        type(R.id.edtMobile, mobile)
        type(R.id.edtPassword, "pass123")
        click(auth.view(R.id.btnLogin))
    }

    @Test
    fun signUpThenOtpVerifiesAndStoresTheNewCustomer() {
        captureConsole()
        signUp("neha joshi", "9811122233")
        waitFor("the OTP screen") { current(auth) is OTPVerificationFragment }
        type(R.id.edtOtpCode, lastOtp("9811122233"))
        click(auth.view(R.id.btnSubmit))
        assertEquals(InterestActivity::class.java.name, waitForStart())
        assertEquals("9811122233", SettingPrefernce.getCustDetailsFromPref(auth, AppConstants.custDetails)!!.mobile)
        // verified now, so the new customer can log in
        val again = loginAfresh("9811122233", "pass123")
        waitFor("interests") { shadowOf(again).peekNextStartedActivity() != null }
    }

    @Test
    fun signUpWithExistingNumberShowsAlreadyExists() {
        signUp("asha", "9876500001")
        assertEquals("User already exists", waitForSnackbar(auth))
        assertTrue(current(auth) is SignUpFragment)
    }

    @Test
    fun wrongOtpShowsValidOtpMessageAndStoresNothing() {
        captureConsole()
        signUp("neha joshi", "9811122233")
        waitFor("the OTP screen") { current(auth) is OTPVerificationFragment }
        // wrong always differs from the real code: it is 1111 when the real code is 0000, and 0000
        // otherwise.
        val wrong = if (lastOtp("9811122233") == "0000") "1111" else "0000"
        // Two digits are too few, so submit stays disabled until a full code is typed.
        type(R.id.edtOtpCode, "12")
        assertFalse(auth.view<Button>(R.id.btnSubmit).isEnabled)
        type(R.id.edtOtpCode, wrong)
        click(auth.view(R.id.btnSubmit))
        assertEquals("Please enter a valid OTP", waitForSnackbar(auth))
        // A rejected OTP stores no customer, so the stored value stays null.
        assertNull(SettingPrefernce.getCustDetailsFromPref(auth, AppConstants.custDetails))
    }

    @Test
    fun forgotPasswordResetsThePasswordInThreeSteps() {
        captureConsole()
        click(auth.view(R.id.txtForgotPassword))
        assertTrue(current(auth) is ForgotPasswordFragment)
        // One submit button drives all three stages: the mobile, then the OTP once its field
        // shows, then the new password once that field shows.
        type(R.id.edtMobile, "9876500003")
        click(auth.view(R.id.btnSubmit))
        waitFor("the OTP field") { auth.view<EditText>(R.id.edtOtpCode).isShown }
        type(R.id.edtOtpCode, lastOtp("9876500003"))
        click(auth.view(R.id.btnSubmit))
        waitFor("the password field") { auth.view<EditText>(R.id.edtCreatePassword).isShown }
        type(R.id.edtCreatePassword, "newpass1")
        click(auth.view(R.id.btnSubmit))
        // A successful reset goes straight to MainActivity, not to interests.
        assertEquals(MainActivity::class.java.name, waitForStart())
        // the old password no longer works, the new one does
        val again = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        again.view<EditText>(R.id.edtMobile).setText("9876500003")
        again.view<EditText>(R.id.edtPassword).setText("secret3")
        click(again.view(R.id.btnLogin))
        assertEquals("Not found", waitForSnackbar(again))
        again.view<EditText>(R.id.edtPassword).setText("newpass1")
        click(again.view(R.id.btnLogin))
        waitFor("interests") { shadowOf(again).peekNextStartedActivity() != null }
    }

    @Test
    fun forgotPasswordServerErrorsCloseTheProgressAndEachStepCanBeRetried() {
        captureConsole()
        click(auth.view(R.id.txtForgotPassword))
        val forgot = current(auth) as ForgotPasswordFragment
        type(R.id.edtMobile, "9876500003")
        // Each stage fails once under serverError and must close its progress dialog. It then
        // succeeds on the next tap with useBackend restored, so a failure leaves the fragment at
        // the stage it had reached.
        serverError()
        click(auth.view(R.id.btnSubmit))
        waitFor("the progress to close") { forgot.dialog == null }
        assertEquals("Something went wrong", waitForSnackbar(auth))
        // the next tap asks for the OTP again
        useBackend()
        click(auth.view(R.id.btnSubmit))
        waitFor("the OTP field") { auth.view<EditText>(R.id.edtOtpCode).isShown }
        type(R.id.edtOtpCode, lastOtp("9876500003"))
        serverError()
        click(auth.view(R.id.btnSubmit))
        waitFor("the progress to close") { forgot.dialog == null }
        useBackend()
        click(auth.view(R.id.btnSubmit))
        waitFor("the password field") { auth.view<EditText>(R.id.edtCreatePassword).isShown }
        type(R.id.edtCreatePassword, "newpass1")
        serverError()
        click(auth.view(R.id.btnSubmit))
        waitFor("the progress to close") { forgot.dialog == null }
        useBackend()
        click(auth.view(R.id.btnSubmit))
        assertEquals(MainActivity::class.java.name, waitForStart())
    }

    @Test
    fun forgotPasswordWithUnknownNumberShowsNotFound() {
        click(auth.view(R.id.txtForgotPassword))
        type(R.id.edtMobile, "9000000000")
        click(auth.view(R.id.btnSubmit))
        assertEquals("Not found", waitForSnackbar(auth))
        // An unknown number shows a snackbar and never reveals the OTP field.
        assertFalse(auth.view<EditText>(R.id.edtOtpCode).isShown)
    }
}
