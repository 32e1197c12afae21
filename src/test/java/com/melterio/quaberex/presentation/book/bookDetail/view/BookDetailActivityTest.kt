/*
 * Checks how the booking detail screen shows a split amount for a shop that cannot be paid in the
 * app. A three-person booking is created on the server, and the screen is opened with its id. The
 * per-person and total prices are compared once the split container becomes visible. Koin and the
 * server are stopped after each test.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.bookOnTheServer
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class BookDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theBookerOfANonPartnerShopSplitsTheAmountPerPerson() {
        signIn()
        // Three players at Yeoksam (25,000 a player, not payable in the app), handed over as the booking web page does.
        val bookId = bookOnTheServer(server.baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().plusDays(3).toString(), "book_time" to "20:00:00", "person" to "3")
        // The screen is opened with the "book_list" source. A booking date three days after today
        // keeps the booking upcoming whenever the test runs.
        val intent = Intent().putExtra(IntentExtras.EDATA_BOOK_ID, bookId).putExtra(IntentExtras.EDATA_SOURCE, "book_list")
        Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // Both price texts are read only after the split container is visible, so they are not
            // read before the booking has loaded.
            waitFor("the split pay") { activity.findViewById<View>(R.id.notPartnerDutchPayContainer).visibility == View.VISIBLE }
            // Worked numbers: 3 players × 25,000 = 75,000. The per-person line shows 25,000 and
            // the total line shows 75,000.
            assertEquals("1인당 25,000원", activity.findViewById<TextView>(R.id.notPartnerDutchPayTotalPriceTextView).text.toString())
            assertEquals("75,000원", activity.findViewById<TextView>(R.id.notPartnerDutchPriceTextView).text.toString())
        }
    }
}
