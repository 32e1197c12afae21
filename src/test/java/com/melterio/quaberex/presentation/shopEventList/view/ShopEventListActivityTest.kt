/*
 * Opens the shop event list screen against the local API server and checks that it lists the
 * events of shop S100 and that tapping one opens the event screen with that event's id. A second
 * test opens it without a shop id extra and expects the screen to finish during setup.
 */
package com.melterio.quaberex.presentation.shopEventList.view

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.shopEvent.view.ShopEventActivity
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ShopEventListActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theShopsEventsAreListedAndOneOpensItsDetail() {
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100")
        Robolectric.buildActivity(ShopEventListActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.shopEventRecyclerView)
            // Both counts are checked because the adapter may hold the item before the
            // RecyclerView has laid out a child view that can be clicked.
            waitFor("the events") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
            list.getChildAt(0).performClick()
            // Read right after the click with no wait, so the test relies on the click starting
            // the event screen at once; the expected id 1 is the single listed event.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(ShopEventActivity::class.java.name, next.component!!.className)
            assertEquals(1, next.getIntExtra(IntentExtras.EDATA_SHOP_EVENT_ID, 0))
        }
    }

    @Test
    fun withoutAShopTheScreenCloses() {
        Robolectric.buildActivity(ShopEventListActivity::class.java, Intent()).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
        }
    }
}
