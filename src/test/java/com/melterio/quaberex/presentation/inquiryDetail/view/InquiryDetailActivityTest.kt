package com.melterio.quaberex.presentation.inquiryDetail.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.InquiryRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.lessonInquiry
import com.melterio.quaberex.presentation.createInquiryAppointment.view.CreateInquiryAppointmentActivity
import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.view.CreateInquiryAppointmentFeedbackActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InquiryDetailActivityTest {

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

    /** Opened on its appointment tab, as a push or link about an appointment opens it. */
    private fun openAppointments(inquiryId: Int) = RuntimeEnvironment.getApplication().let { app ->
        InquiryDetailActivity.startActivity(app, inquiryId, "push", openAppointment = true)
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun theInstructorSetsAnAppointmentAndWritesFeedbackAfterALesson() {
        val inquiryId = lessonInquiry()
        signIn("test-user-9001")
        GlobalContext.get().get<InquiryRepository>().patchLessonInquiryConfirm(inquiryId, true, "2026-01-05T14:30+09:00").blockingGet()
        val appointmentId = server.collections.getValue("appointments").single().get("id").asInt
        openAppointments(inquiryId).use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.inquiryAppointmentRecyclerView)
            waitFor("the past lesson") { list.adapter!!.itemCount == 1 }
            waitFor("the instructor's controls") { activity.findViewById<View>(R.id.createAppointmentContainer).visibility == View.VISIBLE }

            waitFor("the feedback button") { list.rowView<View>(0, R.id.createFeedbackContainer).isShown }
            list.rowView<View>(0, R.id.createFeedbackContainer).performClick()
            val feedback = shadowOf(activity).nextStartedActivity
            assertEquals(CreateInquiryAppointmentFeedbackActivity::class.java.name, feedback.component!!.className)
            assertEquals(appointmentId, feedback.getIntExtra(IntentExtras.EDATA_APPOINTMENT_ID, 0))
            assertEquals(1, feedback.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0))

            activity.findViewById<View>(R.id.createAppointmentButton).performClick()
            waitFor("the appointment form") { shadowOf(activity).peekNextStartedActivity() != null }
            val form = shadowOf(activity).nextStartedActivity
            assertEquals(CreateInquiryAppointmentActivity::class.java.name, form.component!!.className)
            assertEquals(inquiryId, form.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }

    @Test
    fun theGolferCannotSetAppointments() {
        val inquiryId = lessonInquiry()
        openAppointments(inquiryId).use { controller ->
            val activity = controller.get()
            waitFor("the golfer's view") { activity.findViewById<View>(R.id.createAppointmentContainer).visibility == View.GONE }
            waitFor("no appointments") { activity.findViewById<View>(R.id.inquiryNoAppointmentContainer).visibility == View.VISIBLE }
        }
    }
}
