/*
 * Robolectric tests for the activity-score screen. A partner sees a numeric total and five score
 * rows. The test checks a row's title, its colour, and that a full bar is wider than an empty one,
 * then taps a row to show the standard text and follows the edit button to the instructor's detail
 * page. A non-partner sees a hidden score, and the edit button instead offers a dialog whose yes
 * button opens a web page. A screen opened without an id finishes.
 */
package com.melterio.quaberex.presentation.instructorScoreDetail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.rowView
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorScoreDetailActivityTest {

    /**
     * Each test assigns this first, because stopApp reads it unconditionally.
     */
    private lateinit var server: stubs.api.ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** Opened as the container opens it for the signed-in instructor. */
    private fun open(instructorId: Int) = Robolectric.buildActivity(InstructorScoreDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), InstructorScoreDetailActivity::class.java).putExtra(IntentExtras.EDATA_INSTRUCTOR_ID, instructorId)).setup()

    @Test
    fun aPartnerSeesTheScoreAndGoesToEditTheProfile() {
        server = startApi()
        signIn("9001")
        open(1).use { controller ->
            val activity = controller.get()
            val total = { activity.findViewById<TextView>(R.id.totalScoreTextView).text.toString() }
            // Regex.matches must cover the whole text, and \d+ accepts any number, so the test
            // does not depend on the seeded score value.
            waitFor("the score") { Regex("나의 활동 점수는 \\d+/100점이에요").matches(total()) }
            // Each row reads its part's name; a full part's score is drawn dark, not red.
            val rows = activity.findViewById<RecyclerView>(R.id.cardRecyclerView)
            // The row assertions below read positions 0 and 4, so the test waits until all five
            // rows exist.
            waitFor("the score rows") { rows.adapter?.itemCount == 5 }
            assertEquals("프로필", rows.rowView<TextView>(0, R.id.scoreTitleTextView).text.toString())
            // The colour is compared as a resolved int, so a change to either the colour resource
            // or the text colour logic fails the test.
            assertEquals(activity.getColor(R.color.color0f0f0f), rows.rowView<TextView>(0, R.id.scoreTextView).currentTextColor)
            // A full part's bar (프로필 20) runs wider than an empty part's (후기 0).
            val bar = { row: Int -> rows.rowView<View>(row, R.id.currentProgressContainer).width }
            // The message prints both widths when the comparison fails.
            assertTrue("bars ${bar(0)} and ${bar(4)} px wide", bar(0) > bar(4))
            // The standard text starts gone; the first tap of its row shows it.
            val standard = activity.findViewById<View>(R.id.standardTextView)
            // The standard text is checked before any click, so this asserts its initial state.
            assertEquals(View.GONE, standard.visibility)
            activity.findViewById<View>(R.id.profileStandardContainer).performClick()
            // isShown also requires every ancestor to be visible, which is stricter than checking
            // this view's visibility.
            waitFor("the standard text") { standard.isShown }
            // The two tests show that the edit tap behaves differently for a partner and a
            // non-partner, so the tap waits until the instructor has loaded.
            waitFor("the instructor") { activity.viewModel.instructorLiveData.value != null }
            activity.findViewById<View>(R.id.editButton).performClick()
            waitFor("the profile page") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InstructorDetailActivity::class.java.name, next.component?.className)
            // The profile page receives the same id the score screen was opened with.
            assertEquals(1, next.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))
        }
    }

    @Test
    fun aNonPartnerSeesNoScoreAndIsSentToThePartnerApplication() {
        server = startApi()
        signIn("9002")
        open(2).use { controller ->
            val activity = controller.get()
            // The hidden score is matched as an exact string.
            waitFor("the hidden score") { activity.findViewById<TextView>(R.id.totalScoreTextView).text.toString() == "나의 활동 점수는 ???점이에요" }
            waitFor("the instructor") { activity.viewModel.instructorLiveData.value != null }
            activity.findViewById<View>(R.id.editButton).performClick()
            // getLatestDialog is null until some dialog has been shown, hence the safe call.
            waitFor("the partner offer") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
            waitFor("the application page") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, next.action)
            // Only the prefix is checked, so the rest of the query may vary. The data string
            // doubles as the failure message.
            assertTrue(next.dataString!!, next.dataString!!.startsWith("https://owner.example/lessonpro?phone="))
        }
    }

    @Test
    fun noInstructorIdIsRefused() {
        server = startApi()
        signIn("9001")
        // No instructor id extra is given, so the screen refuses during setup.
        Robolectric.buildActivity(InstructorScoreDetailActivity::class.java).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
        }
    }
}
