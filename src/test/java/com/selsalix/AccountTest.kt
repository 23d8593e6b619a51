/*
 * Drives MainActivity's navigation menu in Robolectric against the test backend, signing a
 * customer in before each test and then opening screens through onNavigationItemSelected. Each
 * test checks what a screen shows, which intents it starts and what ends up in SettingPrefernce.
 * Several tests cross into AuthenticationActivity or SplashScreenActivity to see that stored
 * details carry over. The controller is kept so that one test can destroy the activity in the
 * middle of a request and then call signedIn again for a fresh one.
 */
package com.selsalix

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.navigation.NavigationView
import com.selsalix.activities.AuthenticationActivity
import com.selsalix.activities.MainActivity
import com.selsalix.activities.SplashScreenActivity
import com.selsalix.ui.account.AccountFragment
import com.selsalix.ui.editProfile.EditProfileFragment
import com.selsalix.ui.refer.ReferFragment
import com.selsalix.utils.AppConstants
import com.selsalix.utils.SettingPrefernce

import de.hdodenhof.circleimageview.CircleImageView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** From MainActivity's menu: account, edit profile, refer and the fixed screens. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : StandInTest() {

    /**
     * Kept beside main so a test can drive the lifecycle itself, as the closing test does with
     * pause, stop and destroy.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    /**
     * Runs before each test, and is called again inside the closing test. It stores customer 1
     * with a wallet of 150 and referral code SEL1, which the account and refer checks below
     * expect.
     */
    @Before
    fun signedIn() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        storeCustomer(main, "1", "asha patil", "9876500001", wallet = "150", email = "asha@example.com",
            address = "12 MG Road, Camp, Pune", referralCode = "SEL1")
    }

    private fun open(item: Int) {
        // Selects the item as if it were tapped in the drawer, then idles the main looper so any
        // posted fragment transaction has run before the test looks for the new screen.
        main.onNavigationItemSelected(main.view<NavigationView>(R.id.nav_view).menu.findItem(item))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Index 2 of compoundDrawables is the right-hand drawable, and the shadow reports which
     * resource it was made from, so the test can tell ic_up from ic_down.
     */
    private fun arrow(view: TextView) = shadowOf(view.compoundDrawables[2]).createdFromResId

    @Test
    fun accountShowsDetailsPanelsWithdrawDialAndPicture() {
        open(R.id.nav_account)
        assertTrue(current(main) is AccountFragment)
        // The stored name asha patil is shown with each word capitalised, as Asha Patil.
        assertEquals("Asha Patil", main.view<TextView>(R.id.txt_username).text.toString())
        assertEquals("9876500001", main.view<TextView>(R.id.txt_mobile).text.toString())
        assertEquals("150", main.view<TextView>(R.id.txt_walletamount).text.toString())

        val wallet = main.view<TextView>(R.id.txt_wallet)
        // Each tap on the wallet label toggles the llWallet panel and swaps its arrow: the first
        // tap opens it with ic_up and the second closes it with ic_down.
        click(wallet)
        assertEquals(View.VISIBLE, main.view<View>(R.id.llWallet).visibility)
        assertEquals(R.drawable.ic_up, arrow(wallet))
        click(wallet)
        assertEquals(View.GONE, main.view<View>(R.id.llWallet).visibility)
        assertEquals(R.drawable.ic_down, arrow(wallet))

        click(main.view(R.id.btnWithDraw))
        assertEquals("Withdrawal successful", waitForSnackbar(main))
        // the stand-in has paid out and now holds nothing for this customer
        waitFor("the snackbar to go") { snackbarText(main) == null }
        click(main.view(R.id.btnWithDraw))
        assertEquals("Nothing to withdraw", waitForSnackbar(main))

        click(main.view(R.id.txt_Contact))
        assertEquals(View.VISIBLE, main.view<View>(R.id.llCall).visibility)
        click(main.view(R.id.txtCall1))
        // nextStartedActivity pops the intent that the call link started, so a later check in the
        // same test does not see it again.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9876543211", dial.data.toString())

        // Registers the gallery app and provider before the picture is tapped, so the picker
        // intent resolves and Gallery.pick can answer it with a generated blue JPEG.
        Gallery.install()
        val picture = main.view<CircleImageView>(R.id.img_profile)
        val before = picture.drawable
        click(picture)
        Gallery.pick(main, Gallery.picture())
        val after = picture.drawable
        // The drawable must be a new object and not merely non-null, which shows that the picked
        // file replaced the picture.
        assertTrue(after != null && after !== before)
    }

    @Test
    fun shareOpensReferWhoseChooserCarriesTheReferralCode() {
        open(R.id.nav_account)
        click(main.view(R.id.txt_Share))
        assertTrue(current(main) is ReferFragment)
        click(main.view(R.id.btnShare))
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT. Its text must carry both the
        // referral code SEL1 stored in signedIn and a store link for the app's package.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("SEL1"))
        assertTrue(text.contains("details?id=com.selsalix"))
    }

    @Test
    fun editProfileUpdatesTheStandInAndTheStoredDetails() {
        open(R.id.nav_account)
        click(main.view(R.id.btn_edit))
        assertTrue(current(main) is EditProfileFragment)
        assertEquals("asha@example.com", main.view<EditText>(R.id.edtEmail).text.toString())
        // The name is typed in lower case. The account screen later shows it as Asha P Patil,
        // while the stored copy and the one fetched at login keep asha p patil.
        main.view<EditText>(R.id.edtName).setText("asha p patil")
        main.view<EditText>(R.id.edtAddress).setText("40 Baner Road, Pune")
        assertTrue(main.view<Button>(R.id.btnUpdate).isEnabled)
        click(main.view(R.id.btnUpdate))
        // The update is answered asynchronously, so the test waits for the account screen to
        // return rather than checking at once.
        waitFor("the account screen") { current(main) is AccountFragment }
        assertEquals("Asha P Patil", main.view<TextView>(R.id.txt_username).text.toString())
        assertEquals("40 Baner Road, Pune", SettingPrefernce.getCustDetailsFromPref(main, AppConstants.custDetails)!!.address)

        // the stand-in changed customer 1: a new login brings the new details
        val auth = loginAfresh("9876500001", "secret1")
        // auth is the screen that logged in; once it has started its next activity, the login
        // answer has been handled and the customer stored from it.
        waitFor("the login") { shadowOf(auth).peekNextStartedActivity() != null }
        val stored = SettingPrefernce.getCustDetailsFromPref(auth, AppConstants.custDetails)!!
        assertEquals("asha p patil", stored.name)
        assertEquals("40 Baner Road, Pune", stored.address)
    }

    @Test
    fun invalidNameEmailOrShortAddressKeepsUpdateDisabled() {
        open(R.id.nav_account)
        click(main.view(R.id.btn_edit))
        val update = main.view<Button>(R.id.btnUpdate)
        // Each step changes one field and checks the button. An email with no dot after the at
        // sign, a four-letter address and a one-letter name each disable it on their own, even
        // while the other fields are valid.
        main.view<EditText>(R.id.edtEmail).setText("asha@example")
        assertFalse(update.isEnabled)
        main.view<EditText>(R.id.edtEmail).setText("asha@example.com")
        assertTrue(update.isEnabled)
        main.view<EditText>(R.id.edtAddress).setText("Pune")
        assertFalse(update.isEnabled)
        main.view<EditText>(R.id.edtAddress).setText("40 Baner Road, Pune")
        main.view<EditText>(R.id.edtName).setText("a")
        main.view<EditText>(R.id.edtEmail).setText("asha.p@example.com")
        assertFalse(update.isEnabled)
    }

    @Test
    fun closingTheAppWhileAWithdrawOrUpdateIsSentDoesNotCrash() {
        open(R.id.nav_account)
        val account = current(main) as AccountFragment
        // the stand-in answers only once the screen is gone
        synchronized(backend) {
            click(main.view(R.id.btnWithDraw))
            controller.pause().stop().destroy()
        }
        // account is kept after its activity is destroyed, so this wait passes only once that
        // fragment has cleared its progress dialog on the late answer without crashing.
        waitFor("the withdraw answer") { account.dialog == null }

        // signedIn builds a new controller and main because the old activity is destroyed. The
        // same pattern then repeats for the profile update.
        signedIn()
        open(R.id.nav_account)
        click(main.view(R.id.btn_edit))
        val edit = current(main) as EditProfileFragment
        main.view<EditText>(R.id.edtAddress).setText("40 Baner Road, Pune")
        synchronized(backend) {
            click(main.view(R.id.btnUpdate))
            controller.pause().stop().destroy()
        }
        waitFor("the update answer") { edit.dialog == null }
    }

    @Test
    fun logoutBlanksTheCustomerAndTheSplashThenAsksForLogin() {
        open(R.id.nav_account)
        click(main.view(R.id.img_btn_logout))
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // Logout leaves a customer record in SettingPrefernce but with an empty mobile, so the
        // non-null assertion holds.
        assertEquals("", SettingPrefernce.getCustDetailsFromPref(main, AppConstants.custDetails)!!.mobile)
        // A fresh splash screen reads that blanked record, and touching it must lead to the login
        // screen.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        splash.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun fixedScreensOpenFromTheMenu() {
        open(R.id.nav_about_us)
        // The about and delivery texts come from string resources, while slideshow and tools show
        // fixed strings.
        assertTrue(textShown(main.getString(R.string.about_us_text)))
        open(R.id.nav_delivery)
        assertTrue(textShown(main.getString(R.string.delivery_text)))
        open(R.id.nav_slideshow)
        assertTrue(textShown("This is slideshow Fragment"))
        open(R.id.nav_tools)
        assertTrue(textShown("This is tools Fragment"))
    }

    private fun textShown(text: String): Boolean {
        // Searches only the current fragment's view tree, so text in the drawer or toolbar does
        // not count. findViewsWithText collects views whose text contains the string.
        val root = current(main)!!.requireView()
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }
}
