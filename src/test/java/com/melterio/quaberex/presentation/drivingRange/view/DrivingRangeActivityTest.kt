/*
 * Tests the driving-range list screen, which shows a WebView page. The test reads the current
 * location through LocationRepository, opens the activity with an empty shop name, and checks that
 * the loaded URL is built from the web base URL, category DR, that location and a radius of 3. It
 * then calls the WebView client's shouldOverrideUrlLoading directly with pageRequest. Service
 * pages stay in the view, while another site starts an ACTION_VIEW intent, and the call still
 * returns true when no activity can take that intent.
 */
package com.melterio.quaberex.presentation.drivingRange.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import app.repository.LocationRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.pageRequest
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DrivingRangeActivityTest {

    /**
     * Started in the constructor, so the server is up before the test method runs; this test never
     * signs in.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theRangeListPageOpensAroundTheUserAndOutsideLinksLeaveTheApp() {
        // Read from the same repository the screen uses, so the URL must contain exactly these
        // latitude and longitude values.
        val (lat, lng) = GlobalContext.get().get<LocationRepository>().rxLocation.blockingGet()
        // As the container starts it: DrivingRangeActivity.startActivity(context) puts an empty shop name.
        Robolectric.buildActivity(DrivingRangeActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_NAME, "")).setup().use { controller ->
            val view = controller.get().findViewById<WebView>(R.id.drivingRangeWebView)
            val web = shadowOf(view)
            waitFor("the page") { web.lastLoadedUrl != null }
            assertEquals("${AgmGlobal.webUrl}/shop?category=DR&lat=$lat&lng=$lng&radius=3", web.lastLoadedUrl)

            // The service's own pages stay in the web view; another site opens in the browser.
            assertFalse(web.webViewClient.shouldOverrideUrlLoading(view, pageRequest("${AgmGlobal.webUrl}/shop/D100")))
            // true means the app handled the link itself, here by starting an activity, which is
            // recorded on the application's shadow.
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, pageRequest("https://maps.example/route")))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals("https://maps.example/route", next.dataString)

            // With no app on the device to open it, the link is still consumed and the screen stays.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, pageRequest("https://maps.example/route")))
        }
    }
}
