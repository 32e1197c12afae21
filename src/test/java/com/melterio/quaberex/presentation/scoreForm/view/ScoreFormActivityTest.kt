/*
 * Exercises ScoreFormActivity's number pad in Robolectric, with no stub server. Keys are clicked
 * one at a time, with real sleeps and main-looper drains in between, because the screen throttles
 * taps by wall-clock time. The single case walks through a refused leading zero, an add tap with
 * nothing typed, and a three-digit entry cut back to two digits with a warning. It ends with a
 * cleared and retyped score whose add tap starts AddScoreActivity with the score, the add type and
 * the launch date.
 */
package com.melterio.quaberex.presentation.scoreForm.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.addScore.view.AddScoreActivity
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ScoreFormActivityTest {

    @After
    fun stopApp() = stopKoin()

    /** The keys pass one tap per 100 ms and the add button the last tap of 300 ms. */
    private fun settle(ms: Long = 150) {
        // The pause is split into three sleeps, each followed by a drain of the main looper, so
        // work posted in one slice runs before the next. With the default of 150 each slice is 51
        // ms, 153 ms in all, which is past the 100 ms key window. settle(500) gives three slices
        // of 167 ms, 501 ms in all, which is past the add button's 300 ms.
        repeat(3) { Thread.sleep(ms / 3 + 1); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun anEmptyOrOutOfRangeScoreIsRefusedAndAValidOneOpensTheAddScreen() {
        val launch = Intent().putExtra(IntentExtras.EDATA_DATE, "2024-05-01T00:00:00")
        Robolectric.buildActivity(ScoreFormActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            val keys = listOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9)
            // Maps a digit to its key by list index, so keys must stay in digit order 0 to 9.
            val key = { n: Int -> activity.findViewById<View>(keys[n]) }
            val score = activity.findViewById<TextView>(R.id.scoreTextView)
            val add = activity.findViewById<View>(R.id.addScoreButton)
            // Lets startup posts run before the first tap counts.
            settle()

            // Nothing typed: a leading zero is refused and the add button does nothing.
            key(0).performClick(); settle()
            // GONE means no score text was ever shown, so the lone zero was not taken as a score.
            assertEquals(View.GONE, score.visibility)
            add.performClick(); settle(500)
            // peekNextStartedActivity leaves the queue as it is, and null shows the add tap
            // started nothing.
            assertNull(shadowOf(activity).peekNextStartedActivity())

            // 145 is refused: the score stays at 14 and the warning shows.
            key(1).performClick(); settle()
            key(4).performClick(); settle()
            key(5).performClick(); settle()
            // The warning is polled with waitFor rather than asserted right after the third key.
            waitFor("the warning") { activity.findViewById<View>(R.id.incorrectTextView).visibility == View.VISIBLE }
            assertEquals("14타", score.text.toString())
            // The add button stays unselected while the entry is refused; the later step expects
            // it selected once 85 is accepted.
            assertFalse(add.isSelected)

            // Clears the refused 14, so the next two keys start a fresh entry.
            activity.findViewById<View>(R.id.clearAllButton).performClick(); settle()
            key(8).performClick(); settle()
            key(5).performClick(); settle()
            waitFor("85 shown and accepted") { score.text.toString() == "85타" && add.isSelected }
            add.performClick()
            waitFor("the add screen") { shadowOf(activity).peekNextStartedActivity() != null }
            // nextStartedActivity takes the intent off the queue, unlike the peek used earlier.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(AddScoreActivity::class.java.name, next.component!!.className)
            // The score is passed as the bare string 85, without the 타 suffix the text view shows.
            assertEquals("85", next.getStringExtra(IntentExtras.EDATA_SCORE_SCORE))
            assertEquals(IntentExtras.EDATA_SCORE_ADD, next.getStringExtra(IntentExtras.EDATA_SCORE_TYPE))
            assertEquals("2024-05-01T00:00:00", next.getStringExtra(IntentExtras.EDATA_SHOP_DATE))
        }
    }
}
