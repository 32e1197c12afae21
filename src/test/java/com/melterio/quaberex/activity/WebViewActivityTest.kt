/*
 * Drives WebViewActivity under Robolectric against the API server that startApi starts, with
 * member 7001 signed in for every test. Each test opens the activity with a URL and then reads the
 * WebView's shadow. It checks the last loaded URL and its extra headers, what a returned payment
 * intent loads, and what the WebViewClient does with links and commands. After each test Koin's
 * global context is stopped and the server is shut down.
 */
package com.melterio.quaberex.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.pageRequest
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class WebViewActivityTest {

    private lateinit var server: stubs.api.ApiServer

    /**
     * The order matters: signIn calls the API at the base URLs that startApi has just pointed at
     * the server.
     */
    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * The extra keys are literal strings, so they must match what WebViewActivity reads. The
     * returned controller is already set up (created, started and resumed), and each test closes
     * it with use.
     */
    private fun open(url: String) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent().putExtra("EDATA_WEB_URL", url).putExtra("EDATA_TITLE", "Page").putExtra("URL_TYPE", "internal")).setup()

    @Test
    fun theServicesOwnPageIsLoadedSignedInAndOthersWithoutTheKey() {
        // A page under AgmGlobal.webUrl is the service's own page. It must load with member 7001's
        // key as a "Token" Authorization header, and with the out-link button gone.
        open("${AgmGlobal.webUrl}/coupon/list/").use { controller ->
            val activity = controller.get()
            val web = shadowOf(activity.findViewById<WebView>(R.id.wvMain))
            // The load can come after setup returns, so the test polls while the main looper runs.
            waitFor("the page") { web.lastLoadedUrl != null }
            assertEquals("${AgmGlobal.webUrl}/coupon/list/", web.lastLoadedUrl)
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Token key-7001-"))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.outLinkButton).visibility)
        }
        open("https://example.org/terms").use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.wvMain))
            waitFor("the page") { web.lastLoadedUrl != null }
            // A URL outside webUrl gets no Authorization header. The safe call also covers a load
            // made with no extra headers at all.
            assertNull(web.lastAdditionalHttpHeaders?.get("Authorization"))
        }
    }

    /** A card app hands the payment back as SCHEME_QUABEREX_PG://<continue URL>. */
    @Test
    fun thePaymentReturnLoadsItsContinueUrl() {
        open("${AgmGlobal.webUrl}/card/billing/").use { controller ->
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${AgmGlobal.SCHEME_QUABEREX_PG}://${AgmGlobal.webUrl}/kakao/billing-callback/?pg_token=t1")))
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.wvMain))
            // There is no waitFor here: the continue URL, with the scheme prefix taken off, must
            // already be loaded when newIntent returns.
            assertEquals("${AgmGlobal.webUrl}/kakao/billing-callback/?pg_token=t1", web.lastLoadedUrl)
        }
    }

    /** A link to the card page (one path segment) loads it; the page's close command closes the screen. */
    @Test
    fun aCardPageLinkLoadsAndTheCloseCommandClosesTheScreen() {
        open("${AgmGlobal.webUrl}/coupon/list/").use { controller ->
            val view = controller.get().findViewById<WebView>(R.id.wvMain)
            // Hands the client a main-frame GET request with a user gesture, as a tap on a link
            // would. A true result means the client dealt with the URL itself.
            fun go(url: String) = view.webViewClient.shouldOverrideUrlLoading(view, pageRequest(url))
            assertTrue(go("${AgmGlobal.webUrl}/card"))
            // The card link is loaded in this same WebView rather than on another screen.
            assertEquals("${AgmGlobal.webUrl}/card", shadowOf(view).lastLoadedUrl)
            assertFalse(controller.get().isFinishing)
            assertTrue(go("command://close"))
            assertTrue(controller.get().isFinishing)
        }
    }
}
