/*
 * Drives the shop event screen against the local API server, opened with event id 1, and checks
 * what it shows and where a tap leads. The first test waits for the event's title, checks the
 * status, shop name and countdown text, then follows a tap on the shop container to the shop
 * detail screen with the shop's id. The second empties the shop's machine types in the server data
 * before opening, to check that the shop name still shows.
 */
package com.melterio.quaberex.presentation.shopEvent.view

import android.content.Intent
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ShopEventActivityTest {

    /**
     * Started as the instance is built; JUnit makes a new instance for each test, so each test
     * gets its own server, stopped in stopApp.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theEventIsShownWithItsCountdownAndLeadsToItsShop() {
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_EVENT_ID, 1)
        Robolectric.buildActivity(ShopEventActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the event") { activity.findViewById<TextView>(R.id.shopEventTitleTextView).text == "평일 오전 할인" }
            assertEquals("진행중인 이벤트", activity.findViewById<TextView>(R.id.shopEventStatusTextView).text)
            assertEquals("Gangnam Screen Golf", activity.findViewById<TextView>(R.id.shopNameTextView).text)
            assert(activity.findViewById<TextView>(R.id.leftTimeTextView).text.endsWith("남음"))

            activity.findViewById<android.view.View>(R.id.shopDetailContainer).performClick()
            var next: android.content.Intent? = null
            // The started intent is kept in next as soon as it appears, because reading
            // nextStartedActivity removes it from the queue.
            waitFor("the shop detail") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(ShopDetailActivity::class.java.name, next!!.component!!.className)
            assertEquals("S100", next!!.getStringExtra(IntentExtras.EDATA_SHOP_ID))
        }
    }

    @Test
    fun aShopWithoutMachineTypesStillShowsItsName() {
        // Edits the shared server data before the activity starts, so the screen loads a shop
        // whose machine types are an empty string.
        server.collections.getValue("shops").first { it.get("shop_id").asString == "S100" }.addProperty("shop_machine", "")
        Robolectric.buildActivity(ShopEventActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_EVENT_ID, 1)).setup().use { controller ->
            val activity = controller.get()
            waitFor("the event") { activity.findViewById<TextView>(R.id.shopEventTitleTextView).text == "평일 오전 할인" }
            assertEquals("Gangnam Screen Golf", activity.findViewById<TextView>(R.id.shopNameTextView).text)
        }
    }
}
