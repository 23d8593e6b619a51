/*
 * Tests the shop screens, in two forms. DashBoardDetailsActivity is opened with a
 * CategoryDatumDetails under "test", and SearchShopDetailsActivity with a CategoryDatum under
 * "data", coming from shop search or from searched. Both screens start AuthenticationActivity when
 * no customer is stored, so details stores customer 1 first, and heart reads which drawable the
 * favourite icon was created from. The tests cover title-casing, favourites, offer codes and the
 * clipboard, dial and map intents, search and its adapters' filters, and the offline and
 * server-error paths.
 */
package com.selsalix

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.selsalix.activities.AuthenticationActivity
import com.selsalix.activities.DashBoardDetailsActivity
import com.selsalix.activities.SearchByLocationAcitivity
import com.selsalix.activities.SearchCategoryShopActivity
import com.selsalix.activities.SearchShopDetailsActivity
import com.selsalix.adapter.SearchLocationAdapter
import com.selsalix.adapter.SearchShopAdapter
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
import com.selsalix.objects.search.CategoryDatum
import com.selsalix.objects.search_by_location.SearchByLocation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Shop details from the home tabs and from shop search. */
@RunWith(RobolectricTestRunner::class)
class ShopDetailsTest : StandInTest() {

    /**
     * Every shop built here is in category 2 unless the caller changes catId, as
     * favouriteNeedsShopAndCategoryInOneEntry does.
     */
    private fun shop(id: String, name: String, mobile: String, lat: String, long: String): CategoryDatumDetails {
        val shop = CategoryDatumDetails()
        shop.shopId = id
        shop.catId = "2"
        shop.shopName = name
        shop.shopAddress = "14 fc road, shivajinagar, pune"
        shop.shopDescription = "Fresh breakfast all day. Filter coffee"
        shop.shopMobile = mobile
        shop.shopLat = lat
        shop.shopLong = long
        return shop
    }

    private fun details(shop: CategoryDatumDetails): DashBoardDetailsActivity {
        // An AuthenticationActivity is built without setup just to store customer 1 before the
        // details screen starts, so the screen stays on the shop instead of opening login.
        storeCustomer(RuntimeEnvironment.getApplication().let { Robolectric.buildActivity(AuthenticationActivity::class.java).get() }, "1", "asha patil", "9876500001")
        val intent = Intent(RuntimeEnvironment.getApplication(), DashBoardDetailsActivity::class.java).putExtra("test", shop)
        return Robolectric.buildActivity(DashBoardDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * createdFromResId names the resource the icon was made from: ic_fav before the shop is a
     * favourite, ic_favorite after.
     */
    private fun heart(activity: android.app.Activity): Int = shadowOf(activity.view<ImageView>(R.id.fav_img).drawable).createdFromResId

    @Test
    fun shopDetailsShowFavouriteOfferCodeDialAndDirections() {
        val activity = details(shop("101", "green leaf cafe", "9822000101", "18.5304", "73.8617"))
        // The lower-case name shows title-cased, and in the description each sentence after a
        // period goes onto a new line with a leading space.
        assertEquals("Green Leaf Cafe", activity.view<TextView>(R.id.txtName).text.toString())
        assertEquals("Fresh Breakfast All Day\n Filter Coffee", activity.view<TextView>(R.id.txtDescription).text.toString())
        // For shop 101 the slider's first child holds one picture once it has loaded.
        waitFor("the shop slider") { (activity.sliderView.getChildAt(0) as android.view.ViewGroup).childCount == 1 }

        assertEquals(R.drawable.ic_fav, heart(activity))
        click(activity.view(R.id.fav_img))
        waitFor("a filled heart") { heart(activity) == R.drawable.ic_favorite }
        // a second tap sends nothing: no progress dialog opens for it
        val lastDialog = ShadowDialog.getLatestDialog()
        click(activity.view(R.id.fav_img))
        assertSame(lastDialog, ShadowDialog.getLatestDialog())

        click(activity.view(R.id.btnOfferCode))
        // A ProgressDialog is an AlertDialog too, so it is ruled out to find the offer-code dialog
        // itself.
        waitFor("the offer code") { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !is android.app.ProgressDialog && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("LEAF10", shadowOf(dialog).message.toString())
        // The neutral button copies the shown code to the clipboard.
        click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("LEAF10", clipboard.primaryClip!!.getItemAt(0).text.toString())

        click(activity.view(R.id.imgvPhoneNo))
        assertEquals("tel:9822000101", shadowOf(activity).nextStartedActivity.data.toString())
        click(activity.view(R.id.imgvEmail))
        // The directions intent's URI ends with the shop's lat and long as daddr.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("daddr=18.5304,73.8617"))
    }

    @Test
    fun shopWithoutOfferCodeShowsNotFound() {
        val activity = details(shop("103", "daily fresh grocery", "9822000103", "18.5084", "73.8267"))
        click(activity.view(R.id.btnOfferCode))
        // Shop 103 has no offer code, so the button shows Not found instead of a dialog.
        assertEquals("Not found", waitForSnackbar(activity))
    }

    @Test
    fun withoutStoredCustomerDetailsSendToLogin() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DashBoardDetailsActivity::class.java)
            .putExtra("test", shop("101", "green leaf cafe", "9822000101", "18.5304", "73.8617"))
        val activity = Robolectric.buildActivity(DashBoardDetailsActivity::class.java, intent).setup().get()
        // No customer is stored in this test, so the screen starts AuthenticationActivity straight
        // away.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun shopSearchListsMatchesThatOpenTheSameDetails() {
        val search = Robolectric.buildActivity(SearchCategoryShopActivity::class.java).setup().get()
        val query = search.view<SearchView>(R.id.search_shops)
        val list = search.view<RecyclerView>(R.id.search_recycler)
        query.setQuery("spice", false)
        waitFor("one match") { list.childCount == 1 }
        // an empty query finds nothing at the backend, so the last list stays
        query.setQuery("", false)
        // Waits on the progress rather than the list, since the list is not expected to change.
        waitFor("the empty answer") { !isProgressShowing() }
        assertEquals(1, list.childCount)
        assertEquals("Spice Garden", list.getChildAt(0).findViewById<TextView>(R.id.shop_text).text.toString())
        click(list.getChildAt(0))
        val next = shadowOf(search).nextStartedActivity
        assertEquals(SearchShopDetailsActivity::class.java.name, next.component!!.className)
        // The clicked row's CategoryDatum goes to SearchShopDetailsActivity as a serializable
        // "data" extra.
        val shop = next.getSerializableExtra("data") as CategoryDatum
        assertEquals("105", shop.shopId)

        // A customer is stored before the details screen is built from the same intent, so it does
        // not turn to login.
        storeCustomer(search, "1", "asha patil", "9876500001")
        val details = Robolectric.buildActivity(SearchShopDetailsActivity::class.java, next).setup().get()
        // This screen shows the name in lower case, unlike the title-cased name on
        // DashBoardDetailsActivity.
        assertEquals("spice garden", details.view<TextView>(R.id.txtName).text.toString())
        click(details.view(R.id.fav_img))
        waitFor("a filled heart") { shadowOf(details.view<ImageView>(R.id.fav_img).drawable).createdFromResId == R.drawable.ic_favorite }
        click(details.view(R.id.imgvPhoneNo))
        assertEquals("tel:9822000105", shadowOf(details).nextStartedActivity.data.toString())
    }

    private fun isProgressShowing() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** SearchShopDetailsActivity for shop 101 found under this category. */
    private fun searched(catId: String): SearchShopDetailsActivity {
        // Only id, category and name are set; catId decides which favourite entry the heart
        // matches.
        val shop = CategoryDatum()
        shop.shopId = "101"
        shop.catId = catId
        shop.shopName = "green leaf cafe"
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchShopDetailsActivity::class.java).putExtra("data", shop)
        return Robolectric.buildActivity(SearchShopDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun searchListsShowOnlyTheRowsTheFilterKeeps() {
        val app = RuntimeEnvironment.getApplication()
        val spice = CategoryDatum()
        spice.shopName = "spice garden"
        val style = CategoryDatum()
        style.shopName = "style hub"
        // The adapters are built directly, with no screen, so their filters are tested alone.
        val shops = SearchShopAdapter(app, mutableListOf(style, spice))
        val mumbai = SearchByLocation()
        mumbai.city_name = "Mumbai"
        val navi = SearchByLocation()
        navi.city_name = "Navi Mumbai"
        val cities = SearchLocationAdapter(app, mutableListOf(mumbai, navi))
        // Lower-case "navi" keeps Navi Mumbai and drops Mumbai, so matching ignores case.
        shops.filter.filter("spice")
        cities.filter.filter("navi")
        // Filter.filter publishes its results asynchronously, so the item counts are waited for.
        waitFor("the filtered rows") { shops.itemCount == 1 && cities.itemCount == 1 }
        // assertSame checks that the kept rows are the very objects passed in.
        assertSame(spice, shops.mFilteredListCategoryDatum!![0])
        assertSame(navi, cities.mFilteredListLocation!![0])
    }

    @Test
    fun offlineShopScreensSayNoInternet() {
        storeCustomer(Robolectric.buildActivity(AuthenticationActivity::class.java).get(), "1", "asha patil", "9876500001")
        // Set after the customer is stored, so both screens start normally and then report the
        // lost connection.
        offline()
        assertEquals("No internet connection", waitForSnackbar(searched("2")))
        assertEquals("No internet connection", waitForSnackbar(details(shop("101", "green leaf cafe", "9822000101", "18.5304", "73.8617"))))
    }

    @Test
    fun favouriteNeedsShopAndCategoryInOneEntry() {
        // customer 1 keeps shop 101 (category 2) and shop 102 (category 1)
        val style = shop("102", "style hub", "9822000102", "18.5167", "73.8563")
        // Shop 102 is moved to category 1, so the customer's two favourites differ in both shop
        // and category.
        style.catId = "1"
        for (shop in listOf(shop("101", "green leaf cafe", "9822000101", "18.5304", "73.8617"), style)) {
            val activity = details(shop)
            click(activity.view(R.id.fav_img))
            waitFor("a filled heart") { heart(activity) == R.drawable.ic_favorite }
        }
        val food = searched("2")
        // Shop 101 under category 2 matches the first favourite entry, so the heart fills without
        // a tap.
        waitFor("a filled heart") { heart(food) == R.drawable.ic_favorite }
        // shop 101 under category 1: its entry has category 2, and 102's entry is another shop
        val other = searched("1")
        // shop_id being set means the favourite list has arrived, so the empty heart below is the
        // answer and not the starting state.
        waitFor("the favourite list") { other.shop_id != null }
        assertEquals(R.drawable.ic_fav, heart(other))
    }

    @Test
    fun offerCodeAfterLoggingInFromTheShopScreen() {
        val activity = searched("2")
        // searched stores no customer, so the screen starts login first.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the customer logs in there and comes back to this screen
        storeCustomer(activity, "1", "asha patil", "9876500001")
        click(activity.view(R.id.btnOfferCode))
        waitFor("the offer code") { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !is android.app.ProgressDialog && it.isShowing } }
        // Once a customer is stored, the offer code shows in a dialog and no login screen is
        // started again.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun serverErrorsCloseTheSearchAndShopProgress() {
        serverError()
        val shops = Robolectric.buildActivity(SearchCategoryShopActivity::class.java).setup().get()
        shops.view<SearchView>(R.id.search_shops).setQuery("spice", false)
        // Each screen's dialog field is null once its progress closes after the error.
        waitFor("the shop search progress to close") { shops.dialog == null }
        val cities = Robolectric.buildActivity(SearchByLocationAcitivity::class.java).setup().get()
        cities.view<SearchView>(R.id.search_shops).setQuery("pune", false)
        waitFor("the city search progress to close") { cities.dialog == null }
        // The customer is stored before searched, so the shop screen loads instead of going to
        // login, and its own request meets the error.
        storeCustomer(shops, "1", "asha patil", "9876500001")
        val activity = searched("2")
        waitFor("the shop's progress to close") { activity.dialog == null }
    }
}
