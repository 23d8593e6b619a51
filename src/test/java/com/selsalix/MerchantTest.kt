/*
 * Tests the merchant side of AuthenticationActivity. The flow skips to MerchantLoginFragment, logs
 * in, edits the shop in MerchantListYourFragment and uploads a slider picture in
 * MerchantSliderFragment. One activity, auth, is shared by type, merchantLogin and loggedIn, and
 * loggedIn must run before the editor's fields exist. Checks read stored preferences, form fields,
 * button states, snackbar text and the fragments' dialog fields, while sliderCount opens
 * DashBoardDetailsActivity to count shop 101's slider pictures. serverError and useBackend switch
 * the backend between failing and answering.
 */
package com.selsalix

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import com.selsalix.activities.AuthenticationActivity
import com.selsalix.activities.DashBoardDetailsActivity
import com.selsalix.merchant.MerchantListYourFragment
import com.selsalix.merchant.MerchantLoginFragment
import com.selsalix.merchant.MerchantSliderFragment
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.RandomAccessFile

/** Merchant login, shop edit and slider upload. */
@RunWith(RobolectricTestRunner::class)
class MerchantTest : StandInTest() {

    /**
     * Built as the test instance is created; JUnit makes a new instance for each test, so each
     * test gets its own activity.
     */
    private val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()

    private fun type(id: Int, text: String) = auth.view<EditText>(id).setText(text)

    private fun merchantLogin(mobile: String, password: String) {
        // txtSkip leads to the merchant login, which the next line asserts before any field is
        // typed.
        click(auth.view(R.id.txtSkip))
        assertTrue(current(auth) is MerchantLoginFragment)
        type(R.id.edtMobile, mobile)
        type(R.id.edtPassword, password)
        click(auth.view(R.id.btnLogin))
    }

    private fun loggedIn(): MerchantListYourFragment {
        merchantLogin("9822000101", "merchant1")
        // 9822000101 with merchant1 is the login these tests accept, and success swaps in the shop
        // editor.
        waitFor("the shop editor") { current(auth) is MerchantListYourFragment }
        return current(auth) as MerchantListYourFragment
    }

    private fun sliderCount(): Int {
        // Shop 101 is the shop the merchant login stores, so this counts that merchant's slider.
        val shop = CategoryDatumDetails()
        shop.shopId = "101"
        // Without a stored customer, DashBoardDetailsActivity starts the login screen instead, as
        // ShopDetailsTest shows.
        storeCustomer(auth, "1", "asha patil", "9876500001")
        val intent = Intent(RuntimeEnvironment.getApplication(), DashBoardDetailsActivity::class.java).putExtra("test", shop)
        val details = Robolectric.buildActivity(DashBoardDetailsActivity::class.java, intent).setup().get()
        // The slider's second child holds the pictures; waiting until it has any means the slider
        // has been filled.
        waitFor("the shop slider") { details.sliderView.childCount > 1 && (details.sliderView.getChildAt(1) as android.view.ViewGroup).childCount > 0 }
        return (details.sliderView.getChildAt(1) as android.view.ViewGroup).childCount
    }

    @Test
    fun merchantLoginStoresShopAndCategoriesAndEditUpdatesTheShop() {
        loggedIn()
        // Login stores the merchant with shop 101 and a 14-entry category list; a key never
        // written reads back as null.
        assertEquals("101", SettingPrefernce.getMerchantDetailsFromPref(auth, AppConstants.merchantDetails)!!.shopId)
        assertEquals(14, SettingPrefernce.getList(auth, "catList")!!.size)
        assertNull(SettingPrefernce.getList(auth, "never stored"))
        assertEquals("green leaf cafe", auth.view<EditText>(R.id.edtName).text.toString())
        assertEquals("Fashion", auth.view<Spinner>(R.id.spinner).adapter.getItem(0))

        auth.view<Spinner>(R.id.spinner).setSelection(1)
        type(R.id.edtName, "green leaf bistro")
        waitFor("the enabled button") { auth.view<Button>(R.id.btnShopAdd).isEnabled }
        click(auth.view(R.id.btnShopAdd))
        assertEquals("Details saved successfully", waitForSnackbar(auth))
        // A cleared name shows the form was reset, so the update can only be seen by logging in
        // again.
        assertEquals("", auth.view<EditText>(R.id.edtName).text.toString())

        // the next login shows the new name
        val again = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // A second AuthenticationActivity logs in afresh, so the name it shows comes back from the
        // backend and not from the first editor.
        click(again.view(R.id.txtSkip))
        again.view<EditText>(R.id.edtMobile).setText("9822000101")
        again.view<EditText>(R.id.edtPassword).setText("merchant1")
        click(again.view(R.id.btnLogin))
        waitFor("the shop editor") { current(again) is MerchantListYourFragment }
        assertEquals("green leaf bistro", again.view<EditText>(R.id.edtName).text.toString())
    }

    @Test
    fun wrongMerchantPasswordShowsNotFound() {
        merchantLogin("9822000101", "wrong-pass")
        // A wrong password gets Not found and leaves the login fragment in place.
        assertEquals("Not found", waitForSnackbar(auth))
        assertTrue(current(auth) is MerchantLoginFragment)
    }

    @Test
    fun invalidEmailKeepsUpdateDisabled() {
        loggedIn()
        // btnShopAdd follows the email field's validity as its text changes, with no further
        // click.
        type(R.id.edtEmail, "not-an-email")
        assertFalse(auth.view<Button>(R.id.btnShopAdd).isEnabled)
        type(R.id.edtEmail, "cafe@example.com")
        assertTrue(auth.view<Button>(R.id.btnShopAdd).isEnabled)
    }

    @Test
    fun pictureOver3MbIsRefusedAndNotSent() {
        Gallery.install()
        val editor = loggedIn()
        click(auth.view(R.id.imgEditPic))
        val big = Gallery.picture()
        // Grows the picked file to 3 × 1,048,576 + 524,288 = 3,670,016 bytes, just over the 3 MB
        // limit the snackbar names.
        RandomAccessFile(big, "rw").use { it.setLength(3L * 1024 * 1024 + 512 * 1024) }
        Gallery.pick(auth, big)
        assertEquals("please upload image upto 3 MB", waitForSnackbar(auth))
        type(R.id.edtName, "green leaf bistro")
        click(auth.view(R.id.btnShopAdd))
        waitFor("the update") { snackbarText(auth) == "Details saved successfully" }
        // the shop's own picture went, not the refused file
        assertTrue(editor.base64String.length < 1024 * 1024)
    }

    @Test
    fun pictureWithoutAPickerAppOpensTheChooserStill() {
        // Storage permissions are granted up front, and Gallery is not installed here, so no app
        // answers the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        loggedIn()
        click(auth.view(R.id.imgEditPic))
        // Even so, an ACTION_CHOOSER intent is started for result.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(auth).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun serverErrorsAndMissingDetailsCloseTheProgressWithAMessage() {
        serverError()
        merchantLogin("9822000101", "merchant1")
        assertEquals("Something went wrong", waitForSnackbar(auth))
        // The login fragment's dialog field is null once the failed request's progress has closed.
        assertNull((current(auth) as MerchantLoginFragment).dialog)
        useBackend()
        click(auth.view(R.id.btnLogin))
        waitFor("the shop editor") { current(auth) is MerchantListYourFragment }
        val editor = current(auth) as MerchantListYourFragment
        // Waits for the earlier snackbar to go, so waitForSnackbar below reads the update's
        // message and not the old one.
        waitFor("the snackbar to go") { snackbarText(auth) == null }
        serverError()
        type(R.id.edtName, "green leaf bistro")
        click(auth.view(R.id.btnShopAdd))
        assertEquals("Something went wrong", waitForSnackbar(auth))
        assertNull(editor.dialog)
        // no stored merchant: nothing can be sent
        useBackend()
        waitFor("the snackbar to go") { snackbarText(auth) == null }
        // With no stored merchant, the editor still shows the generic error and leaves its dialog
        // null.
        editor.merchantCRDetails = null
        click(auth.view(R.id.btnShopAdd))
        assertEquals("Something went wrong", waitForSnackbar(auth))
        assertNull(editor.dialog)
    }

    @Test
    fun unknownShopIdOnUpdateShowsTryAgain() {
        val editor = loggedIn()
        // An id the backend does not know gets a different message from a server error.
        editor.merchantCRDetails!!.shopId = "999"
        type(R.id.edtName, "green leaf bistro")
        click(auth.view(R.id.btnShopAdd))
        assertEquals("Please try again after some time", waitForSnackbar(auth))
    }

    @Test
    fun sliderUploadAddsThePictureToTheShopSlider() {
        Gallery.install()
        // Shop 101 starts with two slider pictures; a successful upload makes it three.
        assertEquals(2, sliderCount())
        loggedIn()
        click(auth.view(R.id.btnShopSlider))
        waitFor("the slider screen") { current(auth) is MerchantSliderFragment }
        // Upload stays disabled until a picture has been picked.
        assertFalse(auth.view<Button>(R.id.btnUpload).isEnabled)
        click(auth.view(R.id.btnPick))
        Gallery.pick(auth, Gallery.picture())
        assertTrue(auth.view<Button>(R.id.btnUpload).isEnabled)
        click(auth.view(R.id.btnUpload))
        assertEquals("Details saved successfully", waitForSnackbar(auth))
        assertEquals(3, sliderCount())
    }
}
