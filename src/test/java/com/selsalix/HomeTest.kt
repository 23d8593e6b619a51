/*
 * Tests MainActivity's home dashboard, city search and offers screen in Robolectric, driving
 * location through simulated GPS fixes. A fix near the test shops fills HomeFragment's slider and
 * category tabs; each tab is a TabCommonFrag whose list opens DashBoardDetailsActivity. A city
 * chosen in SearchByLocationAcitivity reaches the dashboard through the intent that starts
 * MainActivity. Other tests switch the backend to errors or offline and check that each screen
 * closes its progress and shows a message.
 */
package com.selsalix

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selsalix.activities.DashBoardDetailsActivity
import com.selsalix.activities.MainActivity
import com.selsalix.activities.SearchByLocationAcitivity
import com.selsalix.adapter.OffersAdapter
import com.selsalix.adapter.TabCommonAdapter
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
import com.selsalix.ui.CommonFragment.TabCommonFrag
import com.selsalix.ui.home.HomeFragment
import com.selsalix.ui.offer.OffersFragment
import com.smarteist.autoimageslider.SliderView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Through MainActivity: the home dashboard, city search and offers. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : StandInTest() {

    @Before
    fun grantLocation() {
        // Granted before each test so MainActivity can receive the simulated fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun fix(main: MainActivity, lat: Double, long: Double) {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = long
        // A current timestamp makes the fix look fresh.
        location.time = System.currentTimeMillis()
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    }

    /** The shop names listed in the first tab (Fashion) once it has loaded. */
    private fun firstTabShops(main: MainActivity): List<String> {
        val home = current(main) as HomeFragment
        // a tab for each of the stand-in's 14 categories
        waitFor("14 tabs") { home.isAdded && home.view != null && home.tabLayout.tabCount == 14 }
        // The first TabCommonFrag in the fragment manager is taken to be the first tab.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabCommonFrag>().first()
        waitFor("the tab's shops") { tab.rv_shop_item.adapter != null }
        // Names come from the adapter data in lower case, as sent; the row itself shows Style Hub.
        return (tab.rv_shop_item.adapter as TabCommonAdapter).objSingleTabCategoryItemDetailRes.map { it.shopName!! }
    }

    @Test
    fun locationFixShowsSliderTabsAndNearbyShopsThatOpenDetails() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fix(main, 18.5204, 73.8567)
        assertEquals(listOf("style hub"), firstTabShops(main))
        val home = current(main) as HomeFragment
        assertEquals("Fashion", home.tabLayout.getTabAt(0)!!.text)
        // The slider's first child holds exactly one slide for this fix.
        assertTrue((home.sliderView.getChildAt(0) as android.view.ViewGroup).childCount == 1)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabCommonFrag>().first()
        waitFor("a shop row") { tab.rv_shop_item.childCount > 0 }
        val row = tab.rv_shop_item.getChildAt(0)
        assertEquals("Style Hub", row.findViewById<TextView>(R.id.shop_text).text.toString())
        // Tapping the card starts DashBoardDetailsActivity with the shop's CategoryDatumDetails
        // under the extra named test, here shop 102.
        click(row.findViewById(R.id.card_view))
        val details = shadowOf(main).nextStartedActivity
        assertEquals(DashBoardDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("102", (details.getSerializableExtra("test") as CategoryDatumDetails).shopId)
    }

    @Test
    fun fixWithNoShopNearShowsNotFound() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A fix with no shop near it gives the Please try again snackbar.
        fix(main, 28.6139, 77.2090)
        assertEquals("Please try again", waitForSnackbar(main))
    }

    @Test
    fun recreatedMainActivityRestoresTheTabs() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        fix(controller.get(), 18.5204, 73.8567)
        firstTabShops(controller.get())
        // recreate rebuilds the activity and its fragments, and the tabs must come back with the
        // same first-tab shop.
        controller.recreate()
        assertEquals(listOf("style hub"), firstTabShops(controller.get()))
    }

    @Test
    fun leavingHomeBeforeAFixStopsItsPolling() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = current(main) as HomeFragment
        // Before any fix, HomeFragment keeps ratetimer set; leaving for offers must clear it.
        assertNotNull(home.ratetimer)
        openOffers(main)
        assertNull(home.ratetimer)
    }

    @Test
    fun serverErrorsOnTheDashboardAndATabCloseTheProgressWithAMessage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        serverError()
        fix(main, 18.5204, 73.8567)
        assertEquals("Something went wrong", waitForSnackbar(main))
        assertNull((current(main) as HomeFragment).dialog)
        useBackend()
        (current(main) as HomeFragment).sliderAPICall()
        firstTabShops(main)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabCommonFrag>().first()
        serverError()
        // callTheTabAPI requests one tab's shops again, this time while the backend fails.
        tab.callTheTabAPI()
        waitFor("the tab's progress to close") { tab.dialog == null }
    }

    private fun openOffers(main: MainActivity) {
        main.onNavigationItemSelected(main.view<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_offers))
        waitFor("the offers screen") { current(main) is OffersFragment }
    }

    @Test
    fun offersSayWhyWhenTheServerFailsOrTheDeviceIsOffline() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        serverError()
        openOffers(main)
        waitFor("the offers progress to close") { (current(main) as OffersFragment).dialog == null }
        assertEquals("Something went wrong", waitForSnackbar(main))
        // Letting the first snackbar go ensures the offline message is read fresh, not the earlier
        // error.
        waitFor("the snackbar to go") { snackbarText(main) == null }
        offline()
        openOffers(main)
        assertEquals("No internet connection", waitForSnackbar(main))
    }

    @Test
    fun chosenCityReplacesTheDashboardLocation() {
        val search = Robolectric.buildActivity(SearchByLocationAcitivity::class.java).setup().get()
        // mumb matches two cities, with Mumbai first.
        search.view<androidx.appcompat.widget.SearchView>(R.id.search_shops).setQuery("mumb", false)
        val list = search.view<RecyclerView>(R.id.search_recycler)
        waitFor("two cities") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        assertEquals("Mumbai", list.getChildAt(0).findViewById<TextView>(R.id.txtSearchName).text.toString())
        click(list.getChildAt(0))
        val next = shadowOf(search).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The started intent is handed to the new MainActivity, so its dashboard uses the chosen
        // city without any GPS fix.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(listOf("marine fashion"), firstTabShops(main))
    }

    @Test
    fun offersMenuListsOffersNearTheFix() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fix(main, 19.0760, 72.8777)
        // 19.0760 is stored as the string 19.076, the printed form of the Double. Waiting on it
        // ensures the fix is in AppConstants before offers are requested.
        waitFor("the fix") { com.selsalix.utils.AppConstants.lattiude == "19.076" }
        openOffers(main)
        val list = current(main)!!.requireView().findViewById<RecyclerView>(R.id.rv_item)
        waitFor("the offers") { list.adapter != null }
        // Both offers near this fix come back in the order the backend lists them.
        val offers = (list.adapter as OffersAdapter).offersList.map { it.offerDetails }
        assertEquals(listOf("15% off weekday lunches", "Buy one get one on t-shirts"), offers)
    }
}
