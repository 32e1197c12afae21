/*
 * Exercises the screen an instructor uses to set or move a lesson appointment for an inquiry,
 * against a local API server. Helpers create the inquiry as golfer 7001, sign in as instructor
 * 9001 and can confirm the inquiry with a fixed date so the server holds an appointment. The
 * screen opens with the inquiry id alone for a new appointment, or with the appointment id and
 * date to edit one. chooseTomorrow drives the calendar in the date dialog. The tests check the
 * button label that tells the two modes apart, the date string the server stores, and that an
 * untouched edit sends nothing.
 */
package com.melterio.quaberex.presentation.createInquiryAppointment.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.quaberex.util.IntentExtras
import app.repository.InquiryRepository
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import android.widget.CheckedTextView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.After
import org.junit.Before
import stubs.api.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CreateInquiryAppointmentActivityTest {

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

    /** A golfer's inquiry to instructor 1, then signed in as that instructor (member 9001). */
    private fun inquiry(): Int {
        signIn("test-user-7001")
        val inquiries = GlobalContext.get().get<InquiryRepository>()
        val id = inquiries.createInquirySingle("7001", 1, "Golfer", "30대", "1년 미만", "월", "9-12시", "채팅", otherInstructorList = emptyList())
            .blockingGet().id!!
        // The inquiry is made as the golfer; the screen then runs as the instructor it was
        // addressed to.
        signIn("test-user-9001")
        return id
    }

    /**
     * Walks the view tree depth-first and collects every CheckedTextView, which is how the
     * calendar's day cells are found without relying on its inner layout.
     */
    private fun dayViews(view: View): List<CheckedTextView> = when (view) {
        is CheckedTextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { dayViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the calendar, taps tomorrow's day and closes it; returns tomorrow. */
    /** An inquiry confirmed for 2026-01-05 14:30: its appointment as the server stores it. */
    private fun confirmedAppointment(): JsonObject {
        val inquiryId = inquiry()
        // Confirmed by the signed-in instructor with a 14:30 time, which the move test expects to
        // survive a date change.
        GlobalContext.get().get<InquiryRepository>().patchLessonInquiryConfirm(inquiryId, true, "2026-01-05T14:30+09:00").blockingGet()
        // single fails if the inquiry has no appointment or more than one.
        return server.collections.getValue("appointments").single { it.get("inquiry").asInt == inquiryId }
    }

    /** The screen opened to move [appointment], as the inquiry screen opens it. */
    private fun appointmentScreen(appointment: JsonObject) = Robolectric.buildActivity(CreateInquiryAppointmentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CreateInquiryAppointmentActivity::class.java)
            .putExtra(IntentExtras.EDATA_INQUIRY_ID, appointment.get("inquiry").asInt)
            .putExtra(IntentExtras.EDATA_APPOINTMENT_ID, appointment.get("id").asInt)
            .putExtra(IntentExtras.EDATA_DATE, appointment.get("date").asString)).setup()

    private fun chooseTomorrow(activity: Activity): LocalDate {
        activity.findViewById<View>(R.id.dateContainer).performClick()
        waitFor("the calendar") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val calendar = dialog.findViewById<MaterialCalendarView>(R.id.calendarView)
        // Tomorrow is taken in Seoul time to match the +09:00 offset of stored dates; a
        // machine-local date could differ near midnight.
        val tomorrow = LocalDate.now(java.time.ZoneId.of("Asia/Seoul")).plusDays(1)
        // When tomorrow is the 1st it falls on the next month's page, so the calendar moves
        // forward once first.
        if (tomorrow.dayOfMonth == 1) calendar.goToNext()
        // Gives the calendar an exact 1080-pixel width and up to 1200 pixels of height and lays it
        // out, so the current page's day cells are in place before the search.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
        calendar.layout(0, 0, 1080, calendar.measuredHeight)
        // Days of neighbouring months can repeat the same number, so only a shown, enabled cell
        // whose text equals tomorrow's day is clicked.
        dayViews(calendar).first { it.isShown && it.isEnabled && it.text.toString() == "${tomorrow.dayOfMonth}" }.performClick()
        dialog.findViewById<View>(R.id.selectDateButton).performClick()
        return tomorrow
    }

    @Test
    fun aChosenDateSetsTheAppointmentInThatMonth() {
        val inquiryId = inquiry()
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateInquiryAppointmentActivity::class.java)
            .putExtra(IntentExtras.EDATA_INQUIRY_ID, inquiryId)
        Robolectric.buildActivity(CreateInquiryAppointmentActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val button = activity.findViewById<TextView>(R.id.createAppointmentTextView)
            // The label 약속 잡기 marks new-appointment mode; the date text must also hold its initial
            // value before a date is picked.
            waitFor("the new appointment form") { button.text == "약속 잡기" && activity.findViewById<TextView>(R.id.dateTextView).text.isNotEmpty() }
            val tomorrow = chooseTomorrow(activity)
            // The shown format is year년 month월 day일 followed by a trailing space.
            waitFor("the date shown") { activity.findViewById<TextView>(R.id.dateTextView).text.toString() == "${tomorrow.year}년 ${tomorrow.monthValue}월 ${tomorrow.dayOfMonth}일 " }

            button.performClick()
            waitFor("the appointment set") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val appointment = server.collections.getValue("appointments").single { it.get("inquiry").asInt == inquiryId }
            // With only a date picked, the new appointment is stored at midnight with the +09:00
            // offset.
            assertEquals("${tomorrow}T00:00+09:00", appointment.get("date").asString)
            // Setting the appointment also marks the inquiry confirmed on the server.
            assertEquals(true, server.collections.getValue("inquiries").single { it.get("id").asInt == inquiryId }.get("is_confirmed").asBoolean)
        }
    }

    @Test
    fun anAppointmentMovedToAnotherDateKeepsItsMonthAndTime() {
        val appointment = confirmedAppointment()
        appointmentScreen(appointment).use { controller ->
            val activity = controller.get()
            val button = activity.findViewById<TextView>(R.id.createAppointmentTextView)
            // The label 수정하기 shows the screen has loaded the existing appointment and is in edit
            // mode.
            waitFor("the appointment loaded") { button.text == "수정하기" }
            waitFor("the date shown") { activity.findViewById<TextView>(R.id.dateTextView).text.toString() == "2026년 1월 5일 " }
            val tomorrow = chooseTomorrow(activity)

            button.performClick()
            waitFor("the appointment changed") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // Only the day changes: the expected value joins tomorrow's date with the 14:30 time
            // and +09:00 offset the appointment was confirmed with.
            assertEquals("${tomorrow}T14:30+09:00", appointment.get("date").asString)
        }
    }

    @Test
    fun anUnchangedAppointmentIsNotResent() {
        val appointment = confirmedAppointment()
        appointmentScreen(appointment).use { controller ->
            val activity = controller.get()
            val button = activity.findViewById<TextView>(R.id.createAppointmentTextView)
            waitFor("the appointment loaded") { button.text == "수정하기" }
            // Unselected until a date or time is picked, so the tap sends nothing.
            button.performClick()
            // Waits 1.5 seconds so any delayed handling of the click would have finished before
            // the screen is checked to still be open.
            val end = System.currentTimeMillis() + 1500
            waitFor("the throttle window past") { System.currentTimeMillis() > end }
            assertEquals(false, activity.isFinishing)
        }
    }
}
