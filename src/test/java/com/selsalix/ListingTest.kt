/*
 * Tests the list-your-business flow reached from MainActivity's navigation drawer. Each test opens
 * ListYourFragment and fills its form, then either submits it directly or goes through
 * PaymentActivity and the PayUmoney SDK activity. Outcomes are read from snackbars, toasts,
 * started intents and a fresh SearchCategoryShopActivity search, so a submitted shop must later
 * turn up in search results. openListing runs before each test, so main and the stored catList
 * exist before any helper touches the form.
 */
package com.selsalix

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.payumoney.core.entity.TransactionResponse
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import com.selsalix.activities.MainActivity
import com.selsalix.activities.SearchCategoryShopActivity
import com.selsalix.payumoney.PaymentActivity
import com.selsalix.ui.listbussiness.ListYourFragment
import com.selsalix.utils.SettingPrefernce

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** List your business from MainActivity's menu, and the paid listing. */
@RunWith(RobolectricTestRunner::class)
class ListingTest : StandInTest() {

    /**
     * Set by openListing before each test; fillForm, payNow and the tests all read the form
     * through it.
     */
    private lateinit var main: MainActivity

    @Before
    fun openListing() {
        // Installed before MainActivity is built; fillForm's image pick relies on Gallery.pick to
        // answer the imgEditPic click.
        Gallery.install()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the category names HomeFragment stores from the dashboard
        SettingPrefernce.setList(main, "catList", listOf("Fashion", "Food", "Grocery"))
        // The nav_list_business item is passed straight to the activity's own listener, which
        // swaps in ListYourFragment; the next line holds the test until current(main) reports it.
        main.onNavigationItemSelected(main.view<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_list_business))
        waitFor("the listing form") { current(main) is ListYourFragment }
    }

    private fun fillForm(name: String) {
        main.view<EditText>(R.id.edtName).setText(name)
        main.view<EditText>(R.id.edtEmail).setText("chai@example.com")
        main.view<EditText>(R.id.edtMobile).setText("9822000999")
        main.view<EditText>(R.id.edtDescription).setText("Masala chai. Snacks")
        main.view<EditText>(R.id.edtShopAddress).setText("1 station road, pune")
        // The spinner has children only once its adapter has been laid out, so setSelection(1)
        // waits for that and then picks the second entry.
        waitFor("the category list laid out") { main.view<Spinner>(R.id.spinner).childCount > 0 }
        main.view<Spinner>(R.id.spinner).setSelection(1)
        // Tapping the picture starts the pick, and Gallery.pick hands Gallery.picture() back to
        // the activity as the chosen image.
        click(main.view(R.id.imgEditPic))
        Gallery.pick(main, Gallery.picture())
    }

    /** The shop names search.php finds for this query. */
    private fun found(query: String): List<String> {
        // A new SearchCategoryShopActivity is built on each call, so no earlier query's rows carry
        // over.
        val search = Robolectric.buildActivity(SearchCategoryShopActivity::class.java).setup().get()
        search.view<SearchView>(R.id.search_shops).setQuery(query, false)
        val list = search.view<RecyclerView>(R.id.search_recycler)
        // The second condition lets a query whose answer sets no adapter still finish; childCount
        // then stays 0 and the result is an empty list.
        waitFor("the search answer") { list.adapter != null || answered() }
        // Only laid-out children are read, so the result holds the rows RecyclerView has bound,
        // not the adapter's full count.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.shop_text).text.toString() }
    }

    /** The search's progress dialog has closed: the backend has answered. */
    private fun answered() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == false

    @Test
    fun listingSendsTheShopWhichSearchThenFinds() {
        fillForm("chai corner")
        click(main.view(R.id.btnShopAdd))
        assertEquals("Details saved successfully", waitForSnackbar(main))
        // An empty name field shows that the form was reset after the save.
        assertEquals("", main.view<EditText>(R.id.edtName).text.toString())
        // The name typed in lower case in fillForm comes back from search as Chai Corner.
        assertEquals(listOf("Chai Corner"), found("chai"))
    }

    @Test
    fun shortNameKeepsSubmitDisabled() {
        fillForm("c")
        // A one-character name keeps btnShopAdd disabled even though every other field is filled.
        assertEquals(false, main.view<Button>(R.id.btnShopAdd).isEnabled)
    }

    /** Opens PaymentActivity from the form, presses Pay Now and returns it with the payment request. */
    private fun payNow(): Pair<PaymentActivity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        fillForm("chai corner")
        (current(main) as ListYourFragment).callThePaymentGateway()
        // callThePaymentGateway must start PaymentActivity from main; that intent is then used to
        // build PaymentActivity, because Robolectric only records started activities.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, intent.component!!.className)
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        assertEquals("chai corner", payment.view<TextView>(R.id.txtName).text.toString())
        // The listing fee shown is 200, and the name comes through the intent from the form.
        assertEquals("200", payment.view<TextView>(R.id.txtAmount).text.toString())
        click(payment.view(R.id.btnPayNow))
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the payment screen") {
            // nextStartedActivityForResult removes one intent per call, and generateSequence stops
            // at null, so this drains the queue until a PayUmoneyActivity request appears and
            // skips whatever was started before it.
            request = generateSequence { shadowOf(payment).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == PayUmoneyActivity::class.java.name }
            request != null
        }
        // Leftover plain starts are drained, so later checks of nextStartedActivity see only what
        // the payment result triggers.
        while (shadowOf(payment).nextStartedActivity != null) continue
        return Pair(payment, request!!)
    }

    @Test
    fun unpaidAnswerListsNothing() {
        val (payment, request) = payNow()
        // The SDK activity is built from the real request; with no payment made, its result
        // carries a FAILED TransactionResponse.
        val sdk = Robolectric.buildActivity(PayUmoneyActivity::class.java, request.intent).setup().get()
        val response = shadowOf(sdk).resultIntent.getParcelableExtra<TransactionResponse>(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE)!!
        assertEquals(TransactionResponse.TransactionStatus.FAILED, response.transactionStatus)
        // The SDK's own result code and intent are handed back to PaymentActivity under the
        // request it answers.
        shadowOf(payment).receiveResult(request.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        waitFor("nothing") { true }
        // A failed payment starts no activity, and the search below shows that no shop was listed.
        assertNull(shadowOf(payment).nextStartedActivity)
        assertEquals(emptyList<String>(), found("chai"))
    }

    @Test
    fun successfulPaymentListsTheShopAndOpensMain() {
        val (payment, request) = payNow()
        // only a test can pay: it hands PaymentActivity a successful transaction
        val paid = TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, "{\"status\":\"success\"}", "txt12346")
        // RESULT_OK with a SUCCESSFUL response under INTENT_EXTRA_TRANSACTION_RESPONSE is the
        // answer that leads PaymentActivity to list the shop and open MainActivity.
        shadowOf(payment).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, paid))
        // peek leaves the intent queued, so the next assertion can still take it.
        waitFor("MainActivity") { shadowOf(payment).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(payment).nextStartedActivity.component!!.className)
        assertEquals(listOf("Chai Corner"), found("chai"))
    }

    @Test
    fun paidListingServerErrorClosesTheProgressWithAMessage() {
        val (payment, request) = payNow()
        // Set after payNow, so only the requests made once the payment result arrives meet the
        // error.
        serverError()
        val paid = TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, "{\"status\":\"success\"}", "txt12346")
        shadowOf(payment).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, paid))
        // PaymentActivity's dialog field is null once its progress has closed; the error message
        // then comes as a toast.
        waitFor("the progress to close") { payment.dialog == null }
        assertEquals("Something went wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
