/*
 * Tests the subscription pass web screen after signing in against the local API server. The first
 * test opens the pass main page as the driving-range detail would, then drives its JavaScript
 * bridge to open another pass page and to close the screen. The second grants member 7001 a pass
 * with one credit, books a box with that credit through DrivingRangeRepository, opens the reply's
 * URL, fetches that page itself and uses the booking id in its script to open the booking detail.
 */
package com.melterio.quaberex.presentation.subscribePass.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.WebAppBridge
import app.repository.DrivingRangeRepository
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SubscribePassActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun thePassPageOpensSignedInAndThePageCanOpenAnotherAndClose() {
        // As DrivingRangeDetail opens it for a member without a pass: the main page with the range and its credit.
        val intent = Intent().putExtra("VIEW_TYPE", "VIEW_TYPE_PASS_MAIN").putExtra("EDATA_SOURCE", "dr_detail")
            .putExtra("EDATA_SHOP_ID", "D100").putExtra("EDATA_SHOP_NAME", "Gangnam").putExtra("EDATA_CREDIT", 1)
        Robolectric.buildActivity(SubscribePassActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val web = shadowOf(activity.findViewById<WebView>(R.id.passWebView))
            waitFor("the pass page") { web.lastLoadedUrl != null }
            // Only the start and end of the URL are checked, and the URL itself is the failure
            // message.
            assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(AgmGlobal.webUrl + "/"))
            // The shop name and credit extras end up as the last query parameters, in that order.
            assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("&shopName=Gangnam&credit=1"))
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Token key-7001-"))

            // The page's scripts call the bridge object registered on the web view under this
            // name.
            val bridge = web.getJavascriptInterface("QuaberexPassBridge") as WebAppBridge
            bridge.webOpen(AgmGlobal.webUrl + "/pass/upgrade")
            // webOpen starts a screen at once, carrying the URL view type and the given address.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals("VIEW_TYPE_PASS_URL", next.getStringExtra("VIEW_TYPE"))
            assertEquals(AgmGlobal.webUrl + "/pass/upgrade", next.getStringExtra("EDATA_QUABEREX_PASS_URL"))
            bridge.webFinish()
            // Closing is waited for rather than checked straight after webFinish.
            waitFor("the screen closed") { activity.isFinishing }
        }
    }

    @Test
    fun aCreditBookingsPageConfirmsItAndHandsTheBookingToTheApp() {
        // The credit booking below needs a pass with one credit for 7001, and the pass data later
        // shows that credit spent.
        server.grantPass("7001", 1)
        // A box booked with credit as the driving-range detail books it; the reply's url is what it opens here.
        val repo = GlobalContext.get().get<DrivingRangeRepository>()
        // The booking takes the first time and the first box offered for tomorrow.
        val day = LocalDate.now().plusDays(1)
        val times = repo.getDrivingRangeTimeListByDate("D100", BookDate(day.year, day.monthValue, day.dayOfMonth, "", 0L)).blockingGet()
        val box = repo.getDrivingRangeBookingBoxListSingle(times.bookingTimeList!!.first().bookDate!!, times.bookingTimeList!!.first().bookTime!!, "D100", times.tokenId!!).blockingGet().first()
        val url = repo.postLessonBookDrivingRangeBookingSingle(times.tokenId!!, "D100", box.boxId!!, box.placeId ?: 0, box.boxName ?: "",
            box.boxPrice ?: 0, box.useTime ?: 0, box.startDatetime!!, box.endDatetime!!).blockingGet().url!!
        val booking = server.collections.getValue("bookings").single()
        // Booking with credit leaves the booking confirmed; it becomes success only after its page
        // is loaded.
        assertEquals("confirmed", booking.get("state").asString)

        val intent = Intent().putExtra("VIEW_TYPE", "VIEW_TYPE_PASS_URL").putExtra("EDATA_QUABEREX_PASS_URL", url)
        Robolectric.buildActivity(SubscribePassActivity::class.java, intent).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.passWebView))
            assertEquals(url, web.lastLoadedUrl)
            // The page as the web view fetches it, with the headers it sends.
            val page = (URL(url).openConnection() as HttpURLConnection).apply { web.lastAdditionalHttpHeaders.forEach { (k, v) -> setRequestProperty(k, v) } }
                .inputStream.use { String(it.readBytes()) }
            assertEquals("success", booking.get("state").asString)
            // The pass's one credit drops to 0 with this booking.
            assertEquals(0, server.collections.getValue("passes").single().get("credit").asInt)

            // What the page's script calls.
            val bookId = Regex("openBookingDetail\\('(\\w+)'\\)").find(page)!!.groupValues[1]
            (web.getJavascriptInterface("QuaberexPassBridge") as WebAppBridge).openBookingDetail(bookId)
            // openBookingDetail must start the booking detail screen with the book id from the
            // page, which has to match the booking stored on the server.
            val next = shadowOf(controller.get()).nextStartedActivity
            assertEquals(BookDetailActivity::class.java.name, next.component!!.className)
            assertEquals(booking.get("book_id").asString, next.getStringExtra("EDATA_BOOK_ID"))
        }
    }
}
