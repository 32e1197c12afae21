/*
 * Seeds two rounds into the stub API, one for today and one from two months back, then opens
 * ScoreListActivity and follows its list and calendar tabs. The list tab shows both rounds, newest
 * first. The calendar tab narrows the same adapter to the current month and must draw today's
 * score in the cell for today's day number. Switching back restores both rounds. scoreCells walks
 * the calendar's view tree recursively and collects every score text view.
 */
package com.melterio.quaberex.presentation.scoreList.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import score.ScoreListAdapter
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ScoreListActivityTest {

    /**
     * Each instance starts its own server, and stopApp stops it together with Koin.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** The calendar's score cells, each with the day cell it sits in. */
    private fun scoreCells(v: View): List<TextView> =
        (if (v.id == R.id.scoreTextView) listOf(v as TextView) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { scoreCells(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theCalendarShowsTodaysRoundOnItsDayAndTheListEachRoundOnce() {
        // Signing in comes first, so the activity opens as a member.
        signIn()
        // today's round (85) and one of two months ago (84)
        listOf(Triple(900, LocalDate.now(), 85), Triple(899, LocalDate.now().minusMonths(2), 84)).forEach { (idx, day, score) ->
            val noon = Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())
            // Each rounding date is noon of its day in the JVM's default zone, written with six
            // fraction digits and an offset, so converting it back cannot move it to another day.
            // The scores collection is created the first time it is used.
            server.collections.getOrPut("scores") { mutableListOf() }.add(JsonParser.parseString("""{"idx": $idx, "owner": "7001", "isCreator": true,
                "providerType": "QUABEREX_V1", "type": "screen", "place": "Gangnam Screen Golf", "score": $score, "scoreData": {"source": []},
                "roundingDate": "${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX").format(noon)}"}""").asJsonObject)
        }
        Robolectric.buildActivity(ScoreListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Both tabs share this adapter, so its currentList is what the current tab shows.
            val list = activity.findViewById<RecyclerView>(R.id.scoreRecyclerView).adapter as ScoreListAdapter
            fun scores() = list.currentList.map { it.score }
            // The order is checked as well: today's 85 comes before the older 84.
            waitFor("both rounds in the list") { scores() == listOf(85, 84) }
            activity.findViewById<View>(R.id.calendarTabContainer).performClick()
            // A round from two months back is never in the current month, so only 85 is left.
            waitFor("this month's round only") { scores() == listOf(85) }
            val calendar = activity.findViewById<View>(R.id.scoreCalendarView)
            waitFor("today's round on the calendar") {
                // A cell counts only if it is shown, reads 85, and its parent's day text equals
                // today's day of month, unpadded, for example 7 and not 07.
                scoreCells(calendar).any { score ->
                    score.isShown && score.text == "85" &&
                        (score.parent as View).findViewById<TextView>(R.id.dayTextView).text == LocalDate.now().dayOfMonth.toString()
                }
            }
            activity.findViewById<View>(R.id.listTabContainer).performClick()
            // This wait passes on 84 alone, so the full list and its order are asserted right
            // after.
            waitFor("the older round in the list again") { 84 in scores() }
            assertEquals(listOf(85, 84), scores())
        }
    }
}
