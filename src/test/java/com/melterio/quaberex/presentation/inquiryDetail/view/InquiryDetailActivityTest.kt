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
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.tap
import com.melterio.quaberex.texts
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
    fun theGolferOpensTheInstructorAndThePlaceSharedInTheChat() {
        val inquiryId = lessonInquiry()
        signIn("test-user-9001")
        val inquiries = GlobalContext.get().get<InquiryRepository>()
        inquiries.createInquiryChatSingle(inquiryId, "Saturday works").blockingGet()
        inquiries.createInquiryChatSingle(inquiryId, "Seoul Gangnam-gu Daechi-ro 100", 37.495, 127.06).blockingGet()
        signIn("test-user-7001")
        val app = RuntimeEnvironment.getApplication()
        InquiryDetailActivity.startActivity(app, inquiryId, "inquiry_list")
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            val activity = controller.get()
            val chat = activity.findViewById<RecyclerView>(R.id.inquiryChatRecyclerView)
            waitFor("the instructor's replies") { chat.texts().any { it.text.toString() == "Saturday works" } }
            chat.tap("Kim Pro")
            val profile = shadowOf(activity).nextStartedActivity
            assertEquals(InstructorDetailActivity::class.java.name, profile.component!!.className)
            assertEquals(1, profile.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))

            var row: View = chat.texts().first { it.text.toString() == "Seoul Gangnam-gu Daechi-ro 100" }
            while (row.parent !== chat) row = row.parent as View
            row.findViewById<View>(R.id.addressAnswerContainer).performClick()
            val map = shadowOf(activity).nextStartedActivity
            assertEquals(MapDetailActivity::class.java.name, map.component!!.className)
            assertEquals(37.495, map.getDoubleExtra(IntentExtras.EDATA_SHOP_LAT, 0.0), 1e-6)
        }
    }

    @Test
    fun theGolferSwitchesTabsAndCannotSetAppointments() {
        val inquiryId = lessonInquiry()
        val app = RuntimeEnvironment.getApplication()
        InquiryDetailActivity.startActivity(app, inquiryId, "inquiry_list")
        Robolectric.buildActivity(InquiryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.inquiryAppointmentTextView).performClick()
            waitFor("the appointment tab") { activity.findViewById<View>(R.id.inquiryAppointmentContainer).visibility == View.VISIBLE }
            waitFor("the golfer's view") { activity.findViewById<View>(R.id.createAppointmentContainer).visibility == View.GONE }
            waitFor("no appointments") { activity.findViewById<android.widget.TextView>(R.id.appointmentCountTextView).text.toString() == "0" }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inquiryNoAppointmentContainer).visibility)
            activity.findViewById<View>(R.id.inquiryChatTextView).performClick()
            waitFor("the chat tab") { activity.findViewById<View>(R.id.inquiryChatContainer).visibility == View.VISIBLE }
        }
    }
}
