/*
 * Checks which screen a touch on the splash screen opens, depending on the customer details stored
 * in preferences. Each test builds SplashScreenActivity through Robolectric, sends it one
 * ACTION_DOWN event, and reads the next started activity from the shadow. With no customer stored,
 * the next screen must be AuthenticationActivity showing LoginFragment. A stored customer with a
 * mobile number leads to MainActivity, and one with an empty mobile leads to
 * AuthenticationActivity.
 */
package com.selsalix

import android.view.MotionEvent

import com.selsalix.activities.AuthenticationActivity
import com.selsalix.activities.MainActivity
import com.selsalix.activities.SplashScreenActivity
import com.selsalix.fragments.LoginFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest : StandInTest() {

    private fun touchSplash(): SplashScreenActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Calls onTouchEvent directly instead of dispatching through the view tree, so the
        // activity's own touch handling is what starts the next screen.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        return splash
    }

    @Test
    fun touchWithoutStoredCustomerOpensLogin() {
        val next = shadowOf(touchSplash()).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, next.component!!.className)
        // Builds the login screen from the intent the splash started, extras included, so the
        // fragment check sees the screen as the splash opened it.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, next).setup().get()
        assertTrue(current(auth) is LoginFragment)
    }

    @Test
    fun storedCustomerWithMobileOpensMain() {
        // This activity is built but not set up and serves only as the Context for writing
        // preferences, which must be stored before touchSplash creates the activity that reads
        // them.
        storeCustomer(Robolectric.buildActivity(SplashScreenActivity::class.java).get(), "1", "asha patil", "9876500001")
        assertEquals(MainActivity::class.java.name, shadowOf(touchSplash()).nextStartedActivity.component!!.className)
    }

    @Test
    fun storedCustomerWithoutMobileOpensLogin() {
        // The test expects an empty mobile to count as no usable customer, so the touch leads to
        // login just as when nothing is stored.
        storeCustomer(Robolectric.buildActivity(SplashScreenActivity::class.java).get(), "1", "asha patil", "")
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(touchSplash()).nextStartedActivity.component!!.className)
    }
}
