/*
 * Tests the score entry form as a keypad: digits are typed by clicking button ids, and the form
 * either returns the entered score to its caller or shows a refusal. Each test opens the screen
 * with EDATA_SCORE 90, clears it, then types digits. The first expects 85 to come back with
 * RESULT_OK. The second expects 150 to be refused, the display to hold only 15, and the screen to
 * stay open.
 */
package com.melterio.quaberex.presentation.profileScoreForm.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ProfileScoreFormActivityTest {

    @After
    fun stopApp() = stopKoin()

    /** As SettingActivity opens it: the score shown there. */
    private fun open() = Robolectric.buildActivity(ProfileScoreFormActivity::class.java, Intent().putExtra("EDATA_SCORE", 90)).setup()

    /**
     * Clicks each id in turn, so the order of the arguments is the key sequence typed.
     */
    private fun Activity.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    @Test
    fun aNewAverageScoreIsReturnedToTheSettings() {
        open().use { controller ->
            val activity = controller.get()
            activity.press(R.id.clearAllButton, R.id.button8, R.id.button5)
            // The add button's selected state marks that 85 has been taken as a valid entry; the
            // test waits for it before pressing add.
            waitFor("85 entered") { activity.findViewById<View>(R.id.addScoreButton).isSelected }
            activity.press(R.id.addScoreButton)
            waitFor("the screen closed") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The score comes back as a String extra under the same key, though it went in as an
            // Int.
            assertEquals("85", shadowOf(activity).resultIntent.getStringExtra("EDATA_SCORE"))
        }
    }

    @Test
    fun aScoreOver144IsRefused() {
        open().use { controller ->
            val activity = controller.get()
            activity.press(R.id.clearAllButton, R.id.button1, R.id.button5, R.id.button0)
            waitFor("the refusal") { activity.findViewById<View>(R.id.incorrectTextView).visibility == View.VISIBLE }
            // Only the digits are compared, so any text around the number doesn't matter; the 0
            // typed after 1 and 5 is refused, which leaves 15.
            assertEquals("15", activity.findViewById<TextView>(R.id.scoreTextView).text.toString().filter { it.isDigit() })
            assertFalse(activity.isFinishing)
        }
    }
}
