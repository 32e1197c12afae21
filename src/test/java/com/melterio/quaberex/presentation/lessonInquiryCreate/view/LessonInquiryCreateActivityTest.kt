/*
 * Drives the lesson inquiry form in a Robolectric activity, against the ApiServer that startApi
 * returns, after signIn with test-user-7001; startServer and stopApp bracket every test in that
 * order. The first test fills every list but the time, then checks that the send button is not
 * selected and that a click stores nothing and leaves the activity open. It then picks a time and
 * checks the one stored inquiry, the activity finishing and the detail screen it starts. The
 * second test checks that the age chips lie on one row and that a tapped chip's fill and text
 * colour differ from an untapped one's.
 */
package com.melterio.quaberex.presentation.lessonInquiryCreate.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.tap
import com.melterio.quaberex.texts
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class LessonInquiryCreateActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        signIn("test-user-7001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper for a second, so that throttled taps and form updates have arrived. */
    private fun settle() = (System.currentTimeMillis() + 1000).let { end -> waitFor("a second") { System.currentTimeMillis() > end } }

    @Test
    fun anInquiryWithoutATimeIsRefusedAndSentOnceComplete() {
        // Instructor id 1 travels as an extra, and the stored inquiry's instructor_id is checked
        // against this same value further down.
        val intent = Intent(RuntimeEnvironment.getApplication(), LessonInquiryCreateActivity::class.java)
            .putExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 1)
        Robolectric.buildActivity(LessonInquiryCreateActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            fun list(id: Int) = activity.findViewById<RecyclerView>(id)
            activity.findViewById<EditText>(R.id.nameEditText).setText("Golfer")
            list(R.id.ageRangeRecyclerView).tap("30대")
            list(R.id.scoreRecyclerView).tap("1년 미만")
            list(R.id.weekdayRecyclerView).tap("토")
            list(R.id.contactTypeRecyclerView).tap("채팅")
            val send = activity.findViewById<View>(R.id.inquiryButton)
            settle() // the form's state (200 ms)
            // Without a time the button must stay unselected, and the click that follows must be
            // refused.
            assertFalse(send.isSelected)
            send.performClick()
            settle() // the tap (300 ms)
            // isNullOrEmpty passes both when the collection was never created and when it is
            // empty, so the check holds whichever the server keeps.
            assertTrue(server.collections["inquiries"].isNullOrEmpty())
            assertFalse(activity.isFinishing)

            list(R.id.timeRecyclerView).tap("9-12시")
            waitFor("the complete form") { send.isSelected }
            send.performClick()
            waitFor("the inquiry sent") { activity.isFinishing }
            // single() also fails if the refused click had stored an inquiry, so this proves
            // exactly one inquiry was sent.
            val inquiry = server.collections.getValue("inquiries").single()
            assertEquals(1, inquiry.get("instructor_id").asInt)
            assertEquals("9-12시", inquiry.getAsJsonObject("info").get("time").asString)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InquiryDetailActivity::class.java.name, next.component!!.className)
            // The id the server gave the inquiry must reach the detail screen; 0 is only the
            // default returned when the extra is missing.
            assertEquals(inquiry.get("id").asInt, next.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }

    @Test
    fun chipsSitSideBySideAndAPickedOneDrawsApart() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LessonInquiryCreateActivity::class.java)
            .putExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 1)
        Robolectric.buildActivity(LessonInquiryCreateActivity::class.java, intent).setup().use { controller ->
            val ages = controller.get().findViewById<RecyclerView>(R.id.ageRangeRecyclerView)
            // The first two chips are read before any tap: an equal top and a larger left mean
            // they sit side by side rather than stacked.
            val (first, second) = ages.getChildAt(0) to ages.getChildAt(1)
            assertEquals(first.top, second.top)
            assertTrue(second.left > first.left)
            ages.tap("30대")
            // partition splits the chip texts into the tapped one and the rest; single() requires
            // exactly one label to match, and the first of the rest serves as the untapped
            // example.
            val (picked, other) = ages.texts().partition { it.text.toString() == "30대" }.let { it.first.single() to it.second.first() }
            // Reads the solid colour of the chip's current background state; the cast fails the
            // test if the background is not a GradientDrawable.
            fun fill(v: View) = (v.background.current as GradientDrawable).color!!.defaultColor
            assertNotEquals(fill(other), fill(picked))
            assertNotEquals(other.currentTextColor, picked.currentTextColor)
        }
    }
}
