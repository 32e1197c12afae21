/*
 * Checks the pass detail screen for a member with a subscription pass and for one without. Each
 * test starts the API and signs in first. The first test grants a pass on the server before
 * launching. It then waits for the subscription text, for the credit history to hold a header and
 * a charge, and for the first row's period text. The second test waits for the lone header row.
 * Both tests require the resubscribe container to stay hidden.
 */
package com.melterio.quaberex.presentation.passDetail.view

import android.view.View
import android.widget.TextView
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PassDetailActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun aMemberWithAPassSeesTheSubscriptionAndItsCreditHistory() {
        // The pass is granted before the activity is built, so the screen's first load already
        // sees it.
        server.grantPass("7001", 10) // bought on the service's web pages: the test's own call
        Robolectric.buildActivity(PassDetailActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("the subscription") { activity.findViewById<View>(R.id.subscribeTextView).visibility == View.VISIBLE }
            val list = activity.findViewById<RecyclerView>(R.id.creditHistoryRecyclerView)
            // Two items: the header row plus the single charge from the granted pass.
            waitFor("the header and the charge") { list.adapter!!.itemCount == 2 }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.reSubscribeContainer).visibility)
            // The period as the app writes dates, from today to the next payment.
            val today = LocalDate.now(ZoneId.of("Asia/Seoul")); val date = DateTimeFormatter.ofPattern("yyyy.MM.dd")
            // The list is laid out on each poll so RecyclerView binds row 0 and its view holder
            // can be found. The expected text is today in Asia/Seoul and the same day one month
            // later, each formatted yyyy.MM.dd and joined by " ~ ".
            waitFor("the period") { list.layout(0, 0, 1080, 4000); list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.subscribePeriodTextView)
                ?.text?.toString() == "${date.format(today)} ~ ${date.format(today.plusMonths(1))}" }
        }
    }

    @Test
    fun aMemberWithoutAPassIsOfferedNoSubscriptionChange() {
        Robolectric.buildActivity(PassDetailActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.creditHistoryRecyclerView)
            // With no pass the history still has one item: the header row.
            waitFor("the empty history") { list.adapter!!.itemCount == 1 }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.subscribeTextView).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.reSubscribeContainer).visibility)
        }
    }
}
