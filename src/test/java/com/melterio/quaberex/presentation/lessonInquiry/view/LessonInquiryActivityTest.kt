/*
 * Robolectric tests for the lesson inquiry list, seen from both sides. lessonInquiry creates an
 * inquiry and returns its id. The first test opens the list under the session that helper leaves
 * and taps the row by instructor name. The second test signs in as an instructor with no
 * inquiries, who sees the empty notice, then as the instructor who received it, who opens it. Each
 * check compares the started chat's inquiry id with the created one.
 */
package com.melterio.quaberex.presentation.lessonInquiry.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.lessonInquiry
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.tap
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class LessonInquiryActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aGolferSeesMyInquiryAndOpensItsChat() {
        // No signIn follows, so the screen opens as whichever member lessonInquiry left signed in.
        val id = lessonInquiry()
        Robolectric.buildActivity(LessonInquiryActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.lessonInquiryRecyclerView)
            waitFor("my inquiry") { list.adapter!!.itemCount == 1 }
            // The row is chosen by the name shown on it.
            list.tap("Kim Pro")
            // The started activity is read right after the tap without waiting, so the tap must
            // start it synchronously.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InquiryDetailActivity::class.java.name, next.component!!.className)
            // A default of 0 keeps a missing extra from matching the created id.
            assertEquals(id, next.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }

    @Test
    fun anInstructorSeesTheInquiriesReceived() {
        val id = lessonInquiry()
        signIn("test-user-9002") // Lee Pro received none
        Robolectric.buildActivity(LessonInquiryActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // An empty result hides the list, so GONE marks that loading has finished.
            waitFor("the empty view") { activity.findViewById<View>(R.id.lessonInquiryRecyclerView).visibility == View.GONE }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noItemContainer).visibility)
        }
        signIn("test-user-9001") // Kim Pro received it
        // The first controller was closed by use, so a second screen is built under the new
        // session in the same test.
        Robolectric.buildActivity(LessonInquiryActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.lessonInquiryRecyclerView)
            waitFor("the inquiry received") { list.adapter!!.itemCount == 1 }
            // This side opens the inquiry through the row's container, not by name.
            list.rowView<View>(0, R.id.container).performClick()
            assertEquals(id, shadowOf(activity).nextStartedActivity.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }
}
