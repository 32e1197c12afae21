package com.melterio.quaberex.presentation.scoreList.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ScoreListActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** The calendar's score cells, each with the day cell it sits in. */
    private fun scoreCells(v: View): List<TextView> =
        (if (v.id == R.id.scoreTextView) listOf(v as TextView) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { scoreCells(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theCalendarShowsTodaysRoundOnItsDay() {
        signIn()
        val noon = Date.from(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())
        server.collections.getOrPut("scores") { mutableListOf() }.add(JsonParser.parseString("""{"idx": 900, "owner": "7001", "isCreator": true,
            "providerType": "QUABEREX_V1", "type": "screen", "place": "Gangnam Screen Golf", "score": 85, "scoreData": {"source": []},
            "roundingDate": "${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX").format(noon)}"}""").asJsonObject)
        Robolectric.buildActivity(ScoreListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.calendarTabContainer).performClick()
            val calendar = activity.findViewById<View>(R.id.scoreCalendarView)
            waitFor("today's round on the calendar") {
                scoreCells(calendar).any { score ->
                    score.isShown && score.text == "85" &&
                        (score.parent as View).findViewById<TextView>(R.id.dayTextView).text == LocalDate.now().dayOfMonth.toString()
                }
            }
        }
    }
}
