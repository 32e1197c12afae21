/*
 * Tests the contents screens built on WebView. The list screen loads the site's post page with the
 * member's API key in an Authorization header. It sends an article link to ContentWebViewActivity
 * instead of loading it. The wiki screen adds the ContentsBridge JavaScript interface only for
 * pages of the app's own web site. Robolectric's WebView shadow records the loaded URL, headers
 * and interfaces, and the tests read these instead of rendering pages.
 */
package com.melterio.quaberex.presentation.content.view

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class ContentActivityTest {

    /**
     * Started once per test instance and stopped together with Koin after each test.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theContentsListOpensWithTheMembersKeyAndOpensAnArticle() {
        signIn()
        // Option number 0 opens the post list.
        Robolectric.buildActivity(ContentActivity::class.java, Intent().putExtra(IntentExtras.EDATA_OPTION_NUM, 0)).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.webView))
            assertEquals("${AgmGlobal.webUrl}/post", web.lastLoadedUrl)
            // The key is read back from preferences, where sign-in stored it. With the empty
            // default the expected header would be just "Token ".
            val key = PreferenceHelper.getPreferenceString(controller.get(), IntentExtras.PREF_QUABEREX_API_KEY, "")
            assertEquals("Token $key", web.lastAdditionalHttpHeaders["Authorization"])

            // An article tapped in the list opens in the article screen.
            val view = controller.get().findViewById<WebView>(R.id.webView)
            // A hand-made main-frame GET with a gesture, standing in for a tap on an article link.
            val tap = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse("${AgmGlobal.webUrl}/post/swing-basics")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders(): Map<String, String> = emptyMap()
            }
            // A true result means the client handled the link itself rather than letting the
            // WebView load it.
            assertTrue(view.webViewClient.shouldOverrideUrlLoading(view, tap))
            val next = shadowOf(controller.get()).nextStartedActivity
            assertEquals(ContentWebViewActivity::class.java.name, next.component!!.className)
            // The content id is the path segment after /post/.
            assertEquals("swing-basics", next.getStringExtra(ContentWebViewActivity.EDATA_CONTENT_ID))
        }
    }

    @Test
    fun aWikiPageOfTheOwnSiteGetsTheBridgeAndAnOutsidePageDoesNot() {
        val own = "${AgmGlobal.webUrl}/wiki/driver"
        Robolectric.buildActivity(ContentWikiWebViewActivity::class.java, Intent().putExtra(IntentExtras.EDATA_URL, own)).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.wikiWebView))
            assertEquals(own, web.lastLoadedUrl)
            // The own-site page gets the bridge.
            assertNotNull(web.getJavascriptInterface("ContentsBridge"))
        }
        val outside = "https://elsewhere.example/wiki/driver"
        Robolectric.buildActivity(ContentWikiWebViewActivity::class.java, Intent().putExtra(IntentExtras.EDATA_URL, outside)).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.wikiWebView))
            assertEquals(outside, web.lastLoadedUrl)
            // The outside host loads too, but without the bridge.
            assertNull(web.getJavascriptInterface("ContentsBridge"))
        }
    }
}
