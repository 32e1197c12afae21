/*
 * Drives the driving-range booking screens against a local server. bookABox makes a box booking
 * with one credit through DrivingRangeRepository, then confirms it by loading the returned page
 * with the member's key. One test checks that BookDetailActivity, opened with the "dr_book"
 * source, hands the booking on to DrBookDetailActivity and closes. Another shows the booking with
 * its credit figures and hides it through the confirm popup. The last test edits the stored
 * booking so its review period has passed. Each test signs in first and reads results from
 * server.collections.
 */
package com.melterio.quaberex.presentation.book.drBookDetail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.DrivingRangeRepository
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DrBookDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** A box booked at D100 tomorrow with one credit, the way the driving-range detail books it, and confirmed on the page it opens (the pass web view sends the member's key). */
    private fun bookABox(): String {
        // One credit is granted to member 7001 before anything is booked.
        server.grantPass("7001", 1)
        val repo = GlobalContext.get().get<DrivingRangeRepository>()
        val day = LocalDate.now().plusDays(1)
        // Asks for tomorrow's time slots at D100. The token returned here is reused for the box
        // list and for the booking.
        val times = repo.getDrivingRangeTimeListByDate("D100", BookDate(day.year, day.monthValue, day.dayOfMonth, "", 0L)).blockingGet()
        // The first listed slot is taken, and then its first box; !! fails at once if the server
        // leaves a needed field out.
        val time = times.bookingTimeList!!.first()
        val box = repo.getDrivingRangeBookingBoxListSingle(time.bookDate!!, time.bookTime!!, "D100", times.tokenId!!).blockingGet().first()
        // A missing place id, price or use time falls back to 0, and a missing box name falls back
        // to an empty name. The call's url field is the page that confirms the booking.
        val url = repo.postLessonBookDrivingRangeBookingSingle(times.tokenId!!, "D100", box.boxId!!, box.placeId ?: 0, box.boxName ?: "",
            box.boxPrice ?: 0, box.useTime ?: 0, box.startDatetime!!, box.endDatetime!!).blockingGet().url!!
        // The stored API key is read from preferences and sent in the Authorization header on the
        // next line.
        val key = PreferenceHelper.getPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_API_KEY, "")
        (URL(url).openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", "Token $key") }.inputStream.use { it.readBytes() }
        // The last record in the server's bookings collection is taken as the booking just
        // confirmed.
        return server.collections.getValue("bookings").last().get("book_id").asString
    }

    @Test
    fun theBookingDetailHandsADrivingRangeBookingOnToThisScreen() {
        signIn()
        val bookId = bookABox()
        // As the pass page's bridge opens it (BookDetailActivity.startActivity(context, id, "dr_book")).
        val intent = Intent().putExtra(IntentExtras.EDATA_BOOK_ID, bookId).putExtra(IntentExtras.EDATA_SOURCE, "dr_book")
        Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().use { controller ->
            lateinit var next: Intent
            // nextStartedActivity removes the intent from the queue, so also keeps it in next the
            // first time it appears.
            waitFor("the range's booking screen") { shadowOf(controller.get()).nextStartedActivity?.also { next = it } != null }
            assertEquals(DrBookDetailActivity::class.java.name, next.component!!.className)
            assertEquals(bookId, next.getStringExtra(IntentExtras.EDATA_BOOK_ID))
            // The forwarding screen must close itself once it has handed the booking on.
            assertTrue(controller.get().isFinishing)
        }
    }

    @Test
    fun theBookedBoxIsShownAndHiddenByItsBooker() {
        signIn()
        val bookId = bookABox()
        // The extras DrBookDetailActivity.startActivity puts (BookDetailActivity hands DR bookings on so).
        val intent = Intent().putExtra(IntentExtras.EDATA_BOOK_ID, bookId).putExtra(IntentExtras.EDATA_SOURCE, "book_detail")
        Robolectric.buildActivity(DrBookDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The D100 shop name showing is the sign that the booking has loaded.
            waitFor("the booking") { activity.findViewById<TextView>(R.id.shopNameTextView).text.toString() == "Gangnam Driving Range" }
            // The credit it was paid with: the pass's one credit before, none left, one used.
            val credit = activity.findViewById<View>(R.id.creditPaymentContainer)
            // The used amount is awaited first; the other two figures are then read in a single
            // comparison.
            waitFor("the credits used") { credit.findViewById<TextView>(R.id.amounTextview).text.toString() == "1 크레딧" }
            assertEquals(listOf("1 크레딧", "0 크레딧"), listOf(R.id.creditTextview, R.id.currentTextView).map { credit.findViewById<TextView>(it).text.toString() })
            val hide = activity.findViewById<View>(R.id.hideBookButton)
            // The hide button must be visible to the member who made the booking.
            assertEquals(View.VISIBLE, hide.visibility)

            hide.performClick()
            // The confirm popup is found as Robolectric's latest dialog, which must be showing
            // before its yes button is pressed.
            waitFor("the hide popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButtonOnDeletePopup).performClick()
            waitFor("the screen to close") { activity.isFinishing }
            assertEquals("숨김 처리 되었습니다.", ShadowToast.getTextOfLatestToast())
            // The server record itself must carry hidden true, not only the screen state.
            assertTrue(server.collections.getValue("bookings").single { it.get("book_id").asString == bookId }.get("hidden").asBoolean)
        }
    }

    /** A used booking may be reviewed for 15 days from its start; half a day past that, the entry is gone. */
    @Test
    fun theReviewEntryIsGoneOnceTheFifteenDaysHavePassed() {
        signIn()
        val bookId = bookABox()
        // The record is changed in place in the server's collection, so the screen's later request
        // sees the new state and start time.
        server.collections.getValue("bookings").single { it.get("book_id").asString == bookId }.apply {
            addProperty("state", "success")
            // Worked numbers: with now at 12:00 on day 20, the start becomes 00:00 on day 5. The
            // 15-day window then ended at 00:00 on day 20, twelve hours earlier.
            addProperty("start_datetime", stubs.api.ApiServer.stamp(stubs.api.ApiServer.now().minusDays(15).minusHours(12)))
        }
        val intent = Intent().putExtra(IntentExtras.EDATA_BOOK_ID, bookId).putExtra(IntentExtras.EDATA_SOURCE, "book_detail")
        Robolectric.buildActivity(DrBookDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the booking") { activity.findViewById<TextView>(R.id.shopNameTextView).text.toString() == "Gangnam Driving Range" }
            // Read once the booking has loaded, so the container's visibility reflects the loaded
            // state rather than the initial layout.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.createPostContainer).visibility)
        }
    }
}
