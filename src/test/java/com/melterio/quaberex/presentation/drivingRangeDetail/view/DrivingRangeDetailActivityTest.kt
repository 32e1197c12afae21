/*
 * Tests booking from a driving range detail screen against a local API server, with AppsFlyer
 * failures dropped and a member signed in before each test. book opens range D200, waits for the
 * range and a condition given by the caller, taps Book and returns the pass-page intent, whose
 * VIEW_TYPE extra depends on whether the member holds a pass. The second test opens range D100
 * with a pass and picks tomorrow in the date strip, then a time and a box from nested lists that
 * the local find helper lays out before searching. It then checks the booking stored on the server
 * and the URL sent to the pass page.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.content.Intent
import android.view.View
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.DrivingRangeTimeList
import com.melterio.quaberex.dropAppsFlyerFailures
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DrivingRangeDetailActivityTest {

    /**
     * Started in the constructor, before setUp signs in against it.
     */
    private val server = startApi()

    @Before
    fun setUp() { dropAppsFlyerFailures(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** Opens the Jamsil range (a plain range), waits for [ready], taps Book and returns the pass page it opened. */
    private fun book(ready: (DrivingRangeDetailActivity) -> Boolean): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), DrivingRangeDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_SHOP_ID, "D200")
        return Robolectric.buildActivity(DrivingRangeDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // Both the shop id and ready must hold, so a caller can also wait for data that loads
            // separately from the range, such as the pass credit.
            waitFor("the range") { activity.viewModel.drivingRangeLiveData.value?.shop_id == "D200" && ready(activity) }
            activity.findViewById<View>(R.id.layoutBook).performClick()
            waitFor("the pass page") { shadowOf(activity).peekNextStartedActivity()?.component?.className == SubscribePassActivity::class.java.name }
            // The value of use's block becomes book's result, returned after the controller is
            // closed.
            shadowOf(activity).nextStartedActivity
        }
    }

    @Test
    fun aPassGrantedAfterARefusalLetsTheNextVisitBook() {
        // First visit, no pass yet, so Book leads to the pass main page.
        assertEquals("VIEW_TYPE_PASS_MAIN", book { true }.getStringExtra("VIEW_TYPE"))

        server.grantPass("7001", 3) // bought on the service's web pages: the test's own call
        // Waiting for credit 3 ensures the granted pass has loaded on this new visit before Book
        // is tapped.
        val ticket = book { it.viewModel.quaberexPassSubscribeInfoDataLiveData.value?.credit == 3 }
        assertEquals("VIEW_TYPE_PASS_TICKET", ticket.getStringExtra("VIEW_TYPE"))
        assertEquals("D200", ticket.getStringExtra(IntentExtras.EDATA_SHOP_ID))
    }

    /** The list laid out, then the first view with [id] in it. */
    private fun <T : View> RecyclerView.find(id: Int): T? { measure(0, 0); layout(0, 0, 1080, 4000); return findViewById(id) }

    @Test
    fun aMemberWithAPassPicksATimeAndABoxAndIsSentToTheBookingsPage() {
        server.grantPass("7001", 3) // bought on the service's web pages: the test's own call
        // The extras DrivingRangeDetailActivity.startActivity puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "D100").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(DrivingRangeDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // A lesson-book range opens on its booking tab for a member with a pass.
            val stalls = activity.findViewById<RecyclerView>(R.id.stallRecyclerView)
            // find measures and lays out the list at 1080×4000 before searching, so freshly bound
            // rows exist as child views. The time list is nested inside a stall row.
            waitFor("the times") { stalls.find<RecyclerView>(R.id.timeListRecyclerView)?.find<View>(R.id.drivingRangeTimeTextView) != null }
            // the range books a week ahead: tomorrow is picked, and its times come
            val dates = activity.findViewById<RecyclerView>(R.id.dateRecyclerView)
            // Seven dates with today first, so index 1 is tomorrow.
            waitFor("a week of dates") { dates.adapter!!.itemCount == 7 }
            dates.scrollToPosition(1) // swiped to tomorrow
            dates.rowView<View>(1, R.id.container).performClick()
            // Tomorrow's date text, in the same form as a time slot's bookDate, used in the next
            // comparison.
            val tomorrow = activity.viewModel.bookDateListLiveData.value!![1].toDateText()
            // The first DrivingRangeTimeList in the adapter's current list must carry tomorrow's
            // date, showing that the new date's times have replaced today's.
            waitFor("tomorrow's times") { (stalls.adapter as ListAdapter<*, *>).currentList.filterIsInstance<DrivingRangeTimeList>().firstOrNull()?.timeList?.first()?.bookDate == tomorrow }
            // Tapping the first time brings up the booking boxes for it.
            stalls.find<RecyclerView>(R.id.timeListRecyclerView)!!.find<View>(R.id.drivingRangeTimeTextView)!!.performClick()
            waitFor("the boxes") { stalls.find<RecyclerView>(R.id.bookingBoxRecyclerView)?.find<View>(R.id.container) != null }
            stalls.find<RecyclerView>(R.id.bookingBoxRecyclerView)!!.find<View>(R.id.container)!!.performClick()

            lateinit var next: Intent
            // nextStartedActivity pops the intent, so it is kept in next on the first non-null
            // poll, because a later read would return null.
            waitFor("the booking's page") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(SubscribePassActivity::class.java.name, next.component!!.className)
            val booking = server.collections.getValue("bookings").single()
            // The stored date must be tomorrow in the server's ZONE, which ties the date picked in
            // the app to the server's calendar.
            assertEquals(java.time.LocalDate.now(stubs.api.ApiServer.ZONE).plusDays(1).toString(), booking.get("book_date").asString)
            // The pass page opens at the booking's own address on the local server, built from its
            // book_id.
            assertEquals("${server.baseUrl}/pass/book/${booking.get("book_id").asString}", next.getStringExtra(IntentExtras.EDATA_QUABEREX_PASS_URL))
        }
    }
}
