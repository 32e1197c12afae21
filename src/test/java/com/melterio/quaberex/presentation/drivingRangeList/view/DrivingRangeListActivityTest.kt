/*
 * Launches DrivingRangeListActivity under AgmGlobal against the API server that startApi returns.
 * Once the server's ranges are listed, it clicks a row and checks that the detail screen is
 * started with that row's shop id and the list's source tag. It then checks that the like
 * container starts the liked-ranges screen.
 */
package com.melterio.quaberex.presentation.drivingRangeList.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.likeDrivingRange.view.LikeDrivingRangeActivity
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
class DrivingRangeListActivityTest {

    /**
     * Set when the test instance is built, so each test method gets its own server. stopApp stops
     * it together with the app's Koin.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theServersRangesAreListedAndARowOpensItsDetail() {
        Robolectric.buildActivity(DrivingRangeListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.drivingRangeRecyclerView)
            // A title row, then the seed's two driving ranges.
            waitFor("the list") { list.adapter!!.itemCount == 3 }
            // Gives the RecyclerView fixed bounds (1080 by 4000) so it binds view holders that
            // findViewHolderForAdapterPosition can return.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            // Position 0 is the title row, so position 1 is the first driving range.
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView
            val name = row.findViewById<TextView>(R.id.shopNameTextView).text.toString()
            // Maps the shown name back to the server's shop_id. single fails if no range, or more
            // than one range, has that name.
            val id = server.collections.getValue("drivingRanges").single { it.get("shop_name").asString == name }.get("shop_id").asString

            row.performClick()
            // nextStartedActivity consumes the started intent, so the later peek can only see what
            // the like click starts.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(DrivingRangeDetailActivity::class.java.name, next.component!!.className)
            assertEquals(id, next.getStringExtra(IntentExtras.EDATA_SHOP_ID))
            assertEquals("profile_driving_range_list", next.getStringExtra(IntentExtras.EDATA_SOURCE))

            activity.findViewById<View>(R.id.likeContainer).performClick()
            // Peeks while waiting so the intent is not consumed until the assertion below takes
            // it.
            waitFor("the liked list") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(LikeDrivingRangeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
