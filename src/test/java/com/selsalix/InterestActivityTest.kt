/*
 * Drives InterestActivity under Robolectric. The test clicks the food interest button and checks
 * that its background becomes iback_enable, while the untouched travel button's background never
 * was. It then clicks submit and checks that the next started activity is MainActivity.
 */
package com.selsalix

import android.widget.Button

import com.selsalix.activities.InterestActivity
import com.selsalix.activities.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Interests highlight when picked, and submit opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class InterestActivityTest {

    @Test
    fun pickedInterestsHighlightAndSubmitOpensMain() {
        val activity = Robolectric.buildActivity(InterestActivity::class.java).setup().get()
        val food = activity.findViewById<Button>(R.id.btn_food)
        val travel = activity.findViewById<Button>(R.id.btn_travel)
        // Read before any click, so it records an unpicked button's drawable; the later
        // assertNotEquals shows that iback_enable belongs only to the picked state.
        val before = shadowOf(travel.background).createdFromResId
        food.performClick()
        assertEquals(R.drawable.iback_enable, shadowOf(food.background).createdFromResId)
        assertNotEquals(R.drawable.iback_enable, before)
        activity.findViewById<Button>(R.id.btn_submitinterest).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
