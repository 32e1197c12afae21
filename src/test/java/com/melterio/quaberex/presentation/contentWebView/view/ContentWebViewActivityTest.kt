/*
 * Tests how the article screen loads. An article opened by content id from a push loads the
 * article's stored link with tracking parameters added. An empty address closes the screen with a
 * toast.
 */
package com.melterio.quaberex.presentation.contentWebView.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ContentWebViewActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun anArticleOpenedFromAPushLoadsItsPageTagged() {
        signIn()
        // As ContentWebViewActivity.startActivity puts it.
        val launch = Intent().putExtra(ContentWebViewActivity.EDATA_CONTENT_ID, "1")
            .putExtra(IntentExtras.EDATA_SOURCE, "push").putExtra(IntentExtras.EDATA_CATEGORY, "contents")
        Robolectric.buildActivity(ContentWebViewActivity::class.java, launch).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.contentWebView))
            // The URL is set only once the article's data has loaded, so it is polled.
            waitFor("the article loaded") { web.lastLoadedUrl != null }
            // The expected link is read from the stub server's contents record with idx 1.
            val link = server.collections.getValue("contents").single { it.get("idx").asInt == 1 }.get("link").asString
            // For example, a link ".../post/a" is loaded as
            // ".../post/a?utm_source=push&utm_medium=post".
            assertEquals("$link?utm_source=push&utm_medium=post", web.lastLoadedUrl)
        }
    }

    @Test
    fun anEmptyAddressClosesTheScreen() {
        // No sign-in here. The screen checks the empty address during setup and is already
        // finishing when setup returns.
        Robolectric.buildActivity(ContentWebViewActivity::class.java, Intent().putExtra(ContentWebViewActivity.EDATA_WEB_URL, "")).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
            assertEquals("잘못된 접근 입니다.", ShadowToast.getTextOfLatestToast())
        }
    }
}
