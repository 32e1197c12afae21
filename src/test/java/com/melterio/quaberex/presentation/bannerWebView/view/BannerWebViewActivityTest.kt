/*
 * Opens the banner web screen with a title and a link, as the home tab does, and checks how it
 * handles two kinds of link. The event link with inapp_auth=true is loaded in the screen's own
 * WebView with an Authorization header, and the outside-link button is hidden. The example.org
 * link is handed to the browser, and the screen finishes during setup.
 */
package com.melterio.quaberex.presentation.bannerWebView.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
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
class BannerWebViewActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As the home tab opens a tapped banner: its title and link. */
    private fun open(url: String) = Robolectric.buildActivity(BannerWebViewActivity::class.java,
        Intent().putExtra("EDATA_TITLE", "봄 이벤트").putExtra("EDATA_URL", url)).setup()

    @Test
    fun anInAppBannerOpensItsPageSignedIn() {
        val url = "https://event.quaberex.com/spring?inapp_auth=true"
        open(url).use { controller ->
            val activity = controller.get()
            val web = shadowOf(activity.findViewById<WebView>(R.id.bannerWebView))
            waitFor("the banner page") { web.lastLoadedUrl != null }
            assertEquals(url, web.lastLoadedUrl)
            // The header carries a token for member 7001, the member that signIn() signs in.
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Token key-7001-"))
            assertEquals("봄 이벤트", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.outLinkButton).visibility)
        }
    }

    @Test
    fun anOutsideLinkGoesToTheBrowserAndTheScreenCloses() {
        open("https://example.org/spring").use { controller ->
            val activity = controller.get()
            // No wait is needed here because the screen is already finishing when setup returns.
            assertTrue(activity.isFinishing)
            val next = shadowOf(activity).nextStartedActivity
            // The started intent is a plain ACTION_VIEW for the same URL, which the system routes
            // to a browser.
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals("https://example.org/spring", next.dataString)
        }
    }
}
