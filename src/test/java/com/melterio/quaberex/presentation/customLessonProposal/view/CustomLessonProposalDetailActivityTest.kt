package com.melterio.quaberex.presentation.customLessonProposal.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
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
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CustomLessonProposalDetailActivityTest {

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
    fun anInstructorProposesAndTheInquiryOpens() {
        signIn("test-user-7001")
        customLesson("Fix my slice")
        val lesson = server.collections.getValue("customLessons").single()
        signIn("test-user-9001")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomLessonProposalDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, lesson.get("id").asInt)
        Robolectric.buildActivity(CustomLessonProposalDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the request") { activity.findViewById<TextView>(R.id.titleTextView).text.toString() == "Fix my slice" }
            activity.findViewById<View>(R.id.proposeButton).performClick()
            waitFor("the inquiry opened") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InquiryDetailActivity::class.java.name, next.component!!.className)
            val inquiry = server.collections.getValue("inquiries").single()
            assertEquals(inquiry.get("id").asInt, next.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
            assertEquals(1, inquiry.get("instructor_id").asInt)
            assertEquals("7001", inquiry.get("user_id").asString)
            assertEquals(listOf(1), lesson.getAsJsonArray("proposals").map { it.asInt })
        }
    }
}
