/*
 * Checks the screen where an instructor writes feedback on an appointment, against a local API
 * server. appointmentId creates an inquiry as golfer 7001, signs in as instructor 9001 and
 * confirms it with a date, which gives the server an appointment. start opens the screen with that
 * appointment id and instructor 1. One test saves text and reads feedback_content back from the
 * server's appointments. The other expects whitespace to be refused with a toast and the field
 * left JSON null.
 */
package com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.quaberex.util.IntentExtras
import app.repository.InquiryRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CreateInquiryAppointmentFeedbackActivityTest {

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

    /** An inquiry to instructor 1 with one appointment set by that instructor (member 9001, signed in). */
    private fun appointmentId(): Int {
        signIn("test-user-7001")
        val inquiries = GlobalContext.get().get<InquiryRepository>()
        val id = inquiries.createInquirySingle("7001", 1, "Golfer", "30대", "1년 미만", "월", "9-12시", "채팅", otherInstructorList = emptyList())
            .blockingGet().id!!
        signIn("test-user-9001")
        // The confirm runs as the instructor the inquiry was addressed to, and it is what creates
        // the appointment looked up next.
        inquiries.patchLessonInquiryConfirm(id, true, "2026-03-07T10:00+09:00").blockingGet()
        // The appointment is found through its inquiry, and exactly one is expected.
        return server.collections.getValue("appointments").single { it.get("inquiry").asInt == id }.get("id").asInt
    }

    private fun start(appointmentId: Int) = Robolectric.buildActivity(CreateInquiryAppointmentFeedbackActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CreateInquiryAppointmentFeedbackActivity::class.java)
            .putExtra(IntentExtras.EDATA_APPOINTMENT_ID, appointmentId).putExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 1)).setup()

    @Test
    fun feedbackWrittenReachesTheAppointment() {
        val id = appointmentId()
        start(id).use { controller ->
            val activity = controller.get()
            // A non-empty date shows the appointment has loaded, so the feedback typed next goes
            // to a screen that already knows its appointment.
            waitFor("the appointment") { activity.findViewById<android.widget.TextView>(R.id.dateTextView).text.isNotEmpty() }
            activity.findViewById<EditText>(R.id.feedbackEditText).setText("Keep the left arm straight.")
            activity.findViewById<View>(R.id.saveButton).performClick()
            waitFor("the feedback saved") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val appointment = server.collections.getValue("appointments").single { it.get("id").asInt == id }
            assertEquals("Keep the left arm straight.", appointment.get("feedback_content").asString)
        }
    }

    @Test
    fun blankFeedbackIsRefused() {
        val id = appointmentId()
        start(id).use { controller ->
            val activity = controller.get()
            waitFor("the appointment") { activity.findViewById<android.widget.TextView>(R.id.dateTextView).text.isNotEmpty() }
            // Three spaces count as blank, so the input is judged after trimming, not just on
            // emptiness.
            activity.findViewById<EditText>(R.id.feedbackEditText).setText("   ")
            activity.findViewById<View>(R.id.saveButton).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "피드백을 입력 해주세요!" }
            assertFalse(activity.isFinishing)
            // The field must be present as JSON null rather than missing, since isJsonNull is
            // called on it directly.
            assertEquals(true, server.collections.getValue("appointments").single { it.get("id").asInt == id }.get("feedback_content").isJsonNull)
        }
    }
}
