/*
 * Opens the booking list screen against a local server that holds one booking made for the
 * signed-in member. The first test reads the state label of the only row. The second starts the
 * screen with EDATA_OPEN_FIRST_BOOK and expects the detail screen to open for the first booking.
 * It then reloads the first page through the view model and checks that no second detail screen
 * follows. Koin and the server are stopped after each test.
 */
package com.melterio.quaberex.presentation.book.bookList.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.bookOnTheServer
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class BookListActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aTakenBookingReadsItsStateWord() {
        signIn()
        // Yeoksam in two days, handed over as the booking web page does: the stand-in takes it ("success")
        bookOnTheServer(server.baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().plusDays(2).toString(), "book_time" to "19:00:00")
        Robolectric.buildActivity(BookListActivity::class.java, Intent()).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.bookListRecyclerView)
            // The safe call allows for an adapter that is not attached yet: a null count never
            // equals 1, so the wait continues.
            waitFor("the booking") { list.adapter?.itemCount == 1 }
            // rowView is given position 0 and the id of the state TextView.
            assertEquals("예약 확정", list.rowView<TextView>(0, R.id.bookStateTextView).text.toString())
        }
    }

    @Test
    fun theFirstBookOpensOnceAndAReloadStaysOnTheList() {
        signIn()
        bookOnTheServer(server.baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().plusDays(2).toString(), "book_time" to "19:00:00")
        Robolectric.buildActivity(BookListActivity::class.java, Intent().putExtra(IntentExtras.EDATA_OPEN_FIRST_BOOK, true)).setup().use { controller ->
            val activity = controller.get()
            // Subscribed before the reload, so the observer records the pages emitted from this
            // point on.
            val pages = activity.viewModel.bookListSubject.test()
            // peekNextStartedActivity looks without removing, so the intent is still queued for
            // nextStartedActivity on the next line.
            waitFor("the first book opened") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(BookDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            // Back from the detail screen with a change: the list reloads its first page.
            activity.viewModel.loadItem(true)
            // At least two page values are required, so the check below runs only after a page
            // beyond the first has been emitted.
            waitFor("the reload") { pages.values().size >= 2 }
            // Pending main-thread tasks are run first, so any start triggered by the reload is
            // already queued when the next line looks.
            ShadowLooper.idleMainLooper()
            // The first start was taken off the queue at the earlier assertion, so anything found
            // here would be a second opening.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
