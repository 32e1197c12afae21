/*
 * Tests the points screen against a local API server with a signed-in member and one promotion
 * code worth 3000 points. Redeeming the code raises the balance and adds a history entry, and a
 * history entry with no point value shows as zero. An unknown code is refused with the server's
 * message. open starts the screen with a code in the intent, as a promotion link would, and
 * returns the controller only once the starting balance reads 0원.
 */
package com.melterio.quaberex.presentation.myPoint.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class MyPointActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi(); signIn()
        // The code is registered under the promotion kind with a name and a point value of 3000.
        server.addCode("promotion", "SPRING2024", JsonObject().apply { addProperty("name", "Spring"); addProperty("point", 3000) })
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As ContainerActivity opens it from a promotion link: the code in the field. */
    private fun open(code: String) = Robolectric.buildActivity(MyPointActivity::class.java, Intent().putExtra("EDATA_PROMOTION_CODE", code)).setup().also {
        waitFor("the balance") { it.get().findViewById<TextView>(R.id.pointAmountTextView).text == "0원" }
    }

    @Test
    fun aPromotionCodeAddsPointsToTheBalanceAndTheHistory() {
        open("SPRING2024").use { controller ->
            val activity = controller.get()
            val balance = activity.findViewById<TextView>(R.id.pointAmountTextView)
            activity.findViewById<TextView>(R.id.createPointButton).performClick()
            // 3000 points are shown grouped with a comma and the unit suffix, as 3,000원.
            waitFor("the new balance") { balance.text == "3,000원" }
            // the history comes in its own reply
            waitFor("the history") { activity.findViewById<RecyclerView>(R.id.myPointHistoryRecyclerView).adapter!!.itemCount == 1 }
            // The field is cleared after a successful redemption.
            assertEquals("", activity.findViewById<TextView>(R.id.createPointEditText).text.toString())
        }
    }

    @Test
    fun anEntryWithoutPointsIsListedAsZero() {
        // A stored entry with no point property; getOrPut creates the collection if the server has
        // none yet.
        server.collections.getOrPut("points") { mutableListOf() }.add(JsonObject().apply { addProperty("id", 1); addProperty("owner", "7001"); addProperty("name", "Event") })
        // An empty code still opens the screen; only the history is checked here.
        open("").use { controller ->
            val history = controller.get().findViewById<RecyclerView>(R.id.myPointHistoryRecyclerView)
            waitFor("the history") { history.adapter!!.itemCount == 1 }
            // The missing point value renders as 0원 in the row.
            assertEquals("0원", history.rowView<TextView>(0, R.id.historyAmountTextView).text.toString())
        }
    }

    @Test
    fun anUnknownCodeIsRefusedAsTheServerSays() {
        open("NOSUCHCODE").use { controller ->
            val activity = controller.get()
            activity.findViewById<TextView>(R.id.createPointButton).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "유효하지 않은 코드입니다." }
            // The refused code leaves the balance at its starting 0원.
            assertEquals("0원", activity.findViewById<TextView>(R.id.pointAmountTextView).text.toString())
        }
    }
}
