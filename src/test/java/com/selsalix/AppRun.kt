/*
 * Runs the whole app interactively inside one Robolectric test. Each line of standard input is a
 * command that command turns into a touch, text entry, click or other event on the top screen.
 * settle then runs the main looper so that network answers and timers come through. Robolectric
 * does not start activities by itself, so the run keeps its own back stack in stack: follow builds
 * each in-app activity the top screen starts, remembers for-result requests in requests, and hands
 * results back when a screen finishes. After every command, show prints the top activity, its
 * fragment, visible texts, any dialog and any new toast.
 */
package com.selsalix

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.selsalix.activities.SplashScreenActivity
import com.selsalix.fragments.LoginFragment
import com.selsalix.merchant.MerchantLoginFragment

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Starts the app at SplashScreenActivity in Robolectric and drives it from commands on standard
 * input, one a line (README: "Start the app"). After each command it shows the screen reached.
 *   touch | type <view id> <text> | click <view id> | search <text> | item <menu id> | tab <n>
 *   row <n> | pick <picture file> | location <lat> <long> | wait <seconds> | back | restart
 *   screen | quit
 * -Dbackend=<url> points both base URLs at the backend (default http://127.0.0.1:8080/).
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {

    /**
     * Activities in the order they were started; top is always the last, and right after start the
     * splash screen is the only one.
     */
    private val stack = ArrayList<Activity>()
    /**
     * For each activity started for a result, the request it answers, used to deliver its result
     * when it finishes.
     */
    private val requests = HashMap<Activity, ShadowActivity.IntentForResult>()
    /** The last request for a result that went outside the app, such as a picture picker. */
    private var outside: ShadowActivity.IntentForResult? = null
    private val top get() = stack.last()
    /**
     * The number of toasts already reported, so show prints each toast only once.
     */
    private var toasts = 0

    @Test
    fun run() {
        StandInTest.useAndroidCallbacks()
        // Both login base URLs point at the same backend, read from the backend system property
        // when it is given.
        LoginFragment.baseUrl = System.getProperty("backend", "http://127.0.0.1:8080/")
        MerchantLoginFragment.BaseUrl = LoginFragment.baseUrl
        Gallery.install()
        // Fine location is granted up front so that a location command's simulated fix can reach
        // the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        show()
        val input = BufferedReader(InputStreamReader(System.`in`))
        while (true) {
            print("> ")
            // A null line means input has ended, which ends the run just as quit does.
            val line = input.readLine()?.trim() ?: break
            if (line == "quit") break
            if (line.isEmpty()) continue
            try {
                // limit 3 keeps spaces in typed text: type edtName asha p patil splits into type,
                // edtName and asha p patil.
                command(line.split(" ", limit = 3))
            } catch (e: Exception) {
                // An exception from one command, such as an unknown id or a bad number, is printed
                // and the loop carries on.
                println("! $e")
            }
            // Each command gets about a second of looper time before the screen is printed.
            settle(1000)
            show()
        }
    }

    /** Opens the app at SplashScreenActivity, with what it has stored. */
    private fun start() {
        // Existing screens are finished and forgotten, so restart begins with only a new splash
        // screen reading the stored data.
        stack.forEach { it.finish() }
        stack.clear()
        requests.clear()
        stack.add(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
    }

    private fun id(name: String): Int {
        // getIdentifier returns 0 for an unknown name, so the app's ids are tried first and then
        // the platform's. A name found in neither fails the command.
        val id = listOf(top.packageName, "android").map { top.resources.getIdentifier(name, "id", it) }.firstOrNull { it != 0 }
        require(id != null) { "no view id $name" }
        return id
    }

    /** The view with this id in the open dialog, else on the screen. */
    private fun <T : View> view(name: String): T =
        listOfNotNull(dialog()?.window?.decorView, top.window.decorView).firstNotNullOfOrNull { it.findViewById<T?>(id(name)) }
            ?: error("no view $name on screen")

    /** The dialog open on the top screen. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        var context: Context? = d.context
        // The dialog's context is unwrapped through ContextWrapper layers until an Activity is
        // reached. Only a showing dialog of the top activity counts.
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        d.isShowing && context == top
    }

    /** The list on screen: in the page of a pager that is shown, else anywhere on the screen. */
    private fun shown(name: String): View? {
        val pager = top.findViewById<ViewPager?>(id("viewPager"))
        // Pages sit side by side in the pager, so the shown page is the child whose left edge
        // equals currentItem times width, for example 2160 for page 2 at a width of 1080. With no
        // pager or no match, the whole screen is searched.
        val page = pager?.let { p -> (0 until p.childCount).map(p::getChildAt).firstOrNull { it.left == p.currentItem * p.width } }
        return (page ?: top.window.decorView).findViewById(id(name))
    }

    private fun command(words: List<String>) {
        when (words[0]) {
            "touch" -> top.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            "type" -> view<EditText>(words[1]).setText(words.getOrElse(2) { "" })
            "click" -> view<View>(words[1]).let { if (it.isEnabled) it.performClick() else println("! ${words[1]} is disabled") }
            "search" -> top.findViewById<SearchView>(id("search_shops")).setQuery(words.getOrElse(1) { "" }, false)
            "item" -> {
                // On a screen with a navigation drawer the item goes through the activity's
                // listener; otherwise the id is clicked as an options menu item.
                val item = top.findViewById<NavigationView?>(id("nav_view"))?.menu?.findItem(id(words[1]))
                // The cast fails on a screen that has a drawer but no listener, and run prints
                // that exception.
                if (item != null) (top as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(item)
                else shadowOf(top).clickMenuItem(id(words[1]))
            }
            "tab" -> view<TabLayout>("tabLayout").getTabAt(words[1].toInt())?.view?.performClick() ?: println("! no tab ${words[1]}")
            "row" -> {
                // The city search list is tried first; other screens use the rv_item list in the
                // shown pager page.
                val list = top.findViewById<View?>(id("search_recycler")) ?: shown("rv_item")
                // Only rows laid out as children can be reached, so the index counts rows on
                // screen, not items in the adapter.
                val row = (list as ViewGroup).getChildAt(words[1].toInt()) ?: error("no row ${words[1]}")
                (row.findViewById<View?>(id("card_view"))?.takeIf { it.hasOnClickListeners() } ?: row).performClick()
            }
            "pick" -> Gallery.pick(top, java.io.File(words[1]).absoluteFile, outside!!)
            "location" -> {
                val fix = Location(LocationManager.GPS_PROVIDER)
                fix.latitude = words[1].toDouble()
                fix.longitude = words[2].toDouble()
                // The fix is stamped with the current time, as a fresh GPS reading would be.
                fix.time = System.currentTimeMillis()
                shadowOf(top.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
            }
            "wait" -> settle((words[1].toDouble() * 1000).toLong())
            "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
            "restart" -> start()
            "screen" -> {}
            else -> println("! unknown command ${words[0]}")
        }
    }

    /** Runs the main looper for a while so that answers, timers and started screens come through. */
    private fun settle(millis: Long) {
        // The do-while runs at least one round, even for wait 0. Each round advances the looper 20
        // ms of its clock, follows started screens, and sleeps 20 ms of real time so background
        // threads can deliver answers.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Starts what the top screen started, delivers results, and drops finished screens. */
    private fun follow() {
        // A start for a result is taken first; when there is no plain start, its intent is the one
        // followed.
        val forResult = shadowOf(top).nextStartedActivityForResult
        val started = shadowOf(top).nextStartedActivity ?: forResult?.intent
        // Only activities in this app's package are built and pushed. Anything else, such as a
        // dialer, chooser or picker, is printed and, if it asked for a result, kept in outside for
        // pick.
        if (started?.component?.packageName == top.packageName) {
            @Suppress("UNCHECKED_CAST")
            val next = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>, started).setup().get()
            // A negative request code means no result is wanted, so nothing is remembered.
            if (forResult != null && forResult.requestCode >= 0) requests[next] = forResult
            stack.add(next)
        } else if (started != null) {
            val inner = started.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)
            println("-> outside the app: ${started.action} ${started.data ?: inner?.getStringExtra(android.content.Intent.EXTRA_TEXT) ?: ""}")
            if (forResult != null) outside = forResult
        }
        // Finished screens under the top are dropped without delivering results.
        stack.removeAll { it.isFinishing && it != top }
        // Finished screens on top are popped one by one, but never the last one. A screen that was
        // started for a result passes its result code and data to the screen now on top.
        while (stack.size > 1 && top.isFinishing) {
            val done = stack.removeAt(stack.size - 1)
            requests.remove(done)?.let { shadowOf(top).receiveResult(it.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
        }
    }

    private fun show() {
        // The fragment in R.id.container is named after the activity when there is one.
        val fragment = (top as? AppCompatActivity)?.supportFragmentManager?.findFragmentById(R.id.container)
        println("== ${top.javaClass.simpleName}" + (fragment?.let { " / ${it.javaClass.simpleName}" } ?: ""))
        texts(top.window.decorView, "   ")
        dialog()?.let {
            println("   -- dialog")
            texts(it.window!!.decorView, "   ")
        }
        // Comparing with the count already seen prints each toast once, not again after every
        // command.
        if (ShadowToast.shownToastCount() > toasts) println("   -- toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }

    private fun texts(view: View, indent: String) {
        // An invisible view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || view.id != View.NO_ID)) {
            // Ids made at run time have no resource name and the lookup throws, so runCatching
            // lets such views print without a name.
            val name = if (view.id != View.NO_ID && view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            println(indent + (name?.let { "[$it] " } ?: "") + view.text + if (!view.isEnabled) " (disabled)" else "")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), indent)
    }
}
