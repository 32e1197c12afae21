/*
 * Opens WebBookingDialog in an AppCompatActivity for shop S100 and room R1, reads the URL it loads
 * in its WebView, and checks how a picked time is rounded up. The server starts when the test
 * class is built and stops after each test along with Koin.
 */
package booking2

import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class WebBookingDialogTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** Opened as the shop detail opens it for a picked room and time. */
    private fun open(time: String, onUpdate: () -> Unit = {}): Pair<AppCompatActivity, WebBookingDialog> {
        // The theme is set before setup so the activity is created with an AppCompat theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val dialog = WebBookingDialog().apply { init("S100", "R1", "1번 룸", time, { onUpdate() }, BookDate(2030, 6, 1, "토", 0L)) }
        dialog.show(activity.supportFragmentManager, "immediate")
        // Runs the pending dialog transaction so its view and WebView exist before the test reads
        // them.
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun theRoomsImmediateBookingPageOpensAtTheNextHalfHourAndExitTellsTheShop() {
        signIn()
        var updated = false
        val (_, dialog) = open("11:24") { updated = true }
        val web = shadowOf(dialog.requireView().findViewById<WebView>(R.id.webView))
        // 11:24 rounds up to 11:30. The date comes from BookDate as 2030-06-01, and user_id 7001
        // is the user signIn() signs in by default.
        assertEquals("${AgmGlobal.serverUrl}/book-immediate/?shop_id=S100&user_id=7001&room_id=R1&time=11:30&date=2030-06-01", web.lastLoadedUrl)

        // Exit runs the update callback passed to init and dismisses the dialog.
        dialog.requireView().findViewById<View>(R.id.exitButton).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(updated)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun aTimeLateInTheHourBooksTheNextFullHour() {
        // No sign-in here, since only the time is checked. 11:45 is past the half hour, so it
        // rounds up to 12:00.
        val (_, dialog) = open("11:45")
        val url = shadowOf(dialog.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("&time=12:00&"))
    }
}
