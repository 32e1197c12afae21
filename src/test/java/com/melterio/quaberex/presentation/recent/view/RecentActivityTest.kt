/*
 * Tests the recently viewed shops screen. The S100 shop detail is fetched and stored as a visit.
 * The screen should then list one row, open the shop detail with that shop id when the row is
 * tapped, and show the empty notice after delete all. No sign-in is done in this test.
 */
package com.melterio.quaberex.presentation.recent.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class RecentActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aViewedShopIsListedOpensAgainAndDeleteAllEmptiesTheList() {
        // Stored as the shop detail screen stores a visit.
        val shops = GlobalContext.get().get<QuaberexRepository>()
        // insertTalriZo runs on the io scheduler and is awaited, and getShopDetail is awaited with
        // blockingGet, so the stored row exists before the activity starts.
        shops.insertTalriZo(shops.getShopDetail("S100", null).blockingGet()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        Robolectric.buildActivity(RecentActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // Both conditions are needed: itemCount shows the data arrived, and childCount shows
            // there is a row view to click.
            waitFor("the viewed shop") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
            list.getChildAt(0).performClick()
            var next: android.content.Intent? = null
            // nextStartedActivity consumes the intent, so it is saved into next on the pass where
            // it first appears.
            waitFor("the shop detail") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(ShopDetailActivity::class.java.name, next!!.component!!.className)
            assertEquals("S100", next!!.getStringExtra(IntentExtras.EDATA_SHOP_ID))

            activity.findViewById<View>(R.id.deleteAllButton).performClick()
            waitFor("the empty notice") { activity.findViewById<View>(R.id.noItemContainer).visibility == View.VISIBLE }
        }
    }
}
