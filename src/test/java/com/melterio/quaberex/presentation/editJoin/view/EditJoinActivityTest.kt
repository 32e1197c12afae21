/*
 * Runs the chat room edit screen against a stub API, with a signed-in member who creates a group
 * chat through ChatRepository. One test picks a date in the calendar dialog and checks the stored
 * calendar entry. The other starts with a stored date, chooses no date, and checks that the entry
 * is gone. Each test starts its own server and Koin graph, and stopApp tears both down and
 * restores the default time zone that a test may have changed.
 */
package com.melterio.quaberex.presentation.editJoin.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import com.prolificinteractive.materialcalendarview.CalendarDay
import android.widget.CheckedTextView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class EditJoinActivityTest {

    private lateinit var server: ApiServer
    /**
     * This is captured when the test instance is created, before any test changes the default, so
     * stopApp can restore it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        // The default time zone is process-wide, so leaving Kiritimati set would shift dates in
        // later tests.
        TimeZone.setDefault(zone)
    }

    /**
     * Walks a view tree depth first, parent before children; a view that is not a ViewGroup yields
     * just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theHostSetsTheRoundDateAndItReachesTheServerWithItsMonth() {
        server = startApi()
        signIn("9001")
        val chats = GlobalContext.get().get<ChatRepository>()
        // The room is created through the repository rather than the UI, and its idx is what the
        // screen is opened with.
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!

        val intent = Intent().putExtra(IntentExtras.EDATA_CHAT_IDX, idx).putExtra(IntentExtras.EDATA_SOURCE, "setting_button")
        Robolectric.buildActivity(EditJoinActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val title = activity.findViewById<EditText>(R.id.joinRoomTitleEditText)
            waitFor("the room loaded") { title.text.toString() == "주말 라운딩" }

            // The host opens the calendar and picks 14 March of next year.
            activity.findViewById<View>(R.id.dateContainer).performClick()
            waitFor("the calendar") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val calendar = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<MaterialCalendarView>().single()
            // CalendarDay months count from 0 here, so month 2 is March. With today in year Y,
            // this is 14 March of Y+1, shown as "Y+1년 3월 14일" and stored as "Y+1-03-14T00:00:00".
            val target = CalendarDay.from(CalendarDay.today().year + 1, 2, 14)
            // Moves the calendar to the target month so that its day cells get created.
            calendar.currentDate = target
            // The calendar's day cells (package-private DayView) each hold their date.
            fun dateOf(cell: View) = cell.javaClass.getDeclaredMethod("getDate").apply { isAccessible = true }.invoke(cell)
            lateinit var day: View
            // dateOf reads each cell's non-public getDate through reflection with access forced
            // on; the poll keeps the first CheckedTextView whose date matches in day.
            waitFor("the day") { views(calendar).filterIsInstance<CheckedTextView>().firstOrNull { dateOf(it) == target }?.also { day = it } != null }
            day.performClick()
            waitFor("the date shown") { activity.findViewById<TextView>(R.id.dateTextView).text == "${target.year}년 3월 14일" }

            activity.findViewById<View>(R.id.editNearJoinButton).performClick()
            waitFor("the date saved") { activity.isFinishing }
            // The server stores the calendar entry keyed by the room's idx.
            val saved = server.collections.getValue("chatCalendars").single { it.get("nearChatId").asString == idx }
            assertEquals("${target.year}-03-14T00:00:00", saved.get("date").asString)
        }
    }

    @Test
    fun clearingTheRoundDateRemovesItFromTheServer() {
        // A phone east of Korea (UTC+14), where the stored day still reads as that day.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
        server = startApi()
        signIn("9001")
        val chats = GlobalContext.get().get<ChatRepository>()
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!
        // Stores the date through the repository, so the screen opens with a date already set.
        chats.postNearChatCalendar(idx, CalendarDay.from(CalendarDay.today().year + 1, 2, 14)).blockingGet()

        Robolectric.buildActivity(EditJoinActivity::class.java, Intent().putExtra(IntentExtras.EDATA_CHAT_IDX, idx)).setup().use { controller ->
            val activity = controller.get()
            // With the clock at UTC+14, the stored 14 March still shows as 14 March and not as a
            // neighbouring day.
            waitFor("the stored date shown") { activity.findViewById<TextView>(R.id.dateTextView).text == "${CalendarDay.today().year + 1}년 3월 14일" }
            activity.findViewById<View>(R.id.noDateContainer).performClick()
            waitFor("no date chosen") { activity.findViewById<View>(R.id.noDateImageView).isSelected }
            activity.findViewById<View>(R.id.editNearJoinButton).performClick()
            waitFor("the date removed") { activity.isFinishing }
            // Choosing no date and saving leaves no calendar entry at all on the server.
            assertEquals(emptyList<Any>(), server.collections.getValue("chatCalendars").toList())
        }
    }
}
