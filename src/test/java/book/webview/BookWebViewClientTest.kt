/*
 * Builds a BookWebViewClient in a bare ComponentActivity and feeds it the booking-confirmed page.
 * It checks that the client takes over the load, runs the finish callback, and starts
 * BookConfirmedActivity with the booking id from the path and the pre-booking flag set.
 */
package book.webview

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.presentation.book.bookConfirmed.view.BookConfirmedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.melterio.quaberex.pageRequest

@RunWith(RobolectricTestRunner::class)
class BookWebViewClientTest {

    @Test
    fun confirmedPageHandsTheBookingToBookConfirmedAndEndsTheFlow() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // A result launcher registered on the activity's own registry, for the client's
            // constructor; its result is ignored here.
            val launcher = activity.activityResultRegistry.register("card", ActivityResultContracts.StartActivityForResult()) {}
            var finished = false
            val client = BookWebViewClient(activity, activity, launcher, true, { finished = true }, {})

            // For /book/123/confirmed, the id 123 is the path segment just before "confirmed".
            val handled = client.shouldOverrideUrlLoading(WebView(activity), pageRequest("https://service.example/book/123/confirmed"))

            assertTrue(handled)
            assertTrue(finished)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(BookConfirmedActivity::class.java.name, next.component!!.className)
            assertEquals("123", next.getStringExtra(IntentExtras.EDATA_BOOK_ID))
            assertTrue(next.getBooleanExtra(IntentExtras.EDATA_IS_PRE_BOOKING, false))
        }
    }
}
