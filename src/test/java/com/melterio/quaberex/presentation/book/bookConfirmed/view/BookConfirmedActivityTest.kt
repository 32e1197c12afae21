/*
 * Checks the confirmation screen that is opened for a pre-booking. The intent carries book id
 * "123" and the pre-booking flag. The title is read right after setup, and the banner list is
 * awaited on the view model. A click on the detail button must finish this screen and start
 * BookDetailActivity with the same id. The server is started in a field initializer, so each test
 * instance gets its own server, which stopApp stops together with Koin.
 */
package com.melterio.quaberex.presentation.book.bookConfirmed.view

import android.content.Intent
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class BookConfirmedActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun preBookingWaitsWithTheServersBannerAndOpensTheBookingDetail() {
        // As BookWebViewClient starts it for a confirmed pre-booking.
        val intent = Intent().putExtra(IntentExtras.EDATA_BOOK_ID, "123").putExtra(IntentExtras.EDATA_IS_PRE_BOOKING, true)
        Robolectric.buildActivity(BookConfirmedActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The title is compared straight after setup with no wait, so it has to be in place by
            // the time setup returns.
            assertEquals("사전예약 대기중!", activity.findViewById<TextView>(R.id.bookConfirmedTitleTextView).text.toString())
            waitFor("the banners") { activity.viewModel.bannerListLiveData.value != null }
            // Exactly one banner is expected, and its name is compared.
            assertEquals(listOf("예약 완료"), activity.viewModel.bannerListLiveData.value!!.map { it.name })

            activity.findViewById<TextView>(R.id.bookDetailButton).performClick()
            waitFor("the detail screen") { activity.isFinishing }
            // nextStartedActivity removes the intent from Robolectric's queue, so it is read once
            // and kept in next for the checks below.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(BookDetailActivity::class.java.name, next.component!!.className)
            assertEquals("123", next.getStringExtra(IntentExtras.EDATA_BOOK_ID))
            assertTrue(activity.isFinishing)
        }
    }
}
