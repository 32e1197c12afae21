/*
 * Checks that LikeDrivingRangeActivity lists only the range liked beforehand through
 * DrivingRangeRepository, and that the row shows the name the server holds for that range. The
 * server comes from startApi in a field initializer and is stopped together with Koin in stopApp.
 */
package com.melterio.quaberex.presentation.likeDrivingRange.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.DrivingRangeRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class LikeDrivingRangeActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun onlyTheRangeTheMemberLikedIsListed() {
        signIn()
        // Liked as the driving-range detail's like button does it.
        GlobalContext.get().get<DrivingRangeRepository>().postDrivingRangeLikeSingle("D200").blockingGet()
        Robolectric.buildActivity(LikeDrivingRangeActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.likeDrivingRangeRecyclerView)
            // Waits for any items at all, so that a wrong count fails on the exact assertion below
            // instead of timing out.
            waitFor("the liked ranges") { list.adapter!!.itemCount > 0 }
            assertEquals(1, list.adapter!!.itemCount)
            // Measuring and laying the list out at 1080 by 2000 makes it bind rows, so a view
            // holder for position 0 exists.
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            val name = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.shopNameTextView).text.toString()
            // The expected name is looked up in the server's drivingRanges collection by shop_id
            // D200 rather than written into the test.
            assertEquals(server.collections.getValue("drivingRanges").single { it.get("shop_id").asString == "D200" }.get("shop_name").asString, name)
        }
    }
}
