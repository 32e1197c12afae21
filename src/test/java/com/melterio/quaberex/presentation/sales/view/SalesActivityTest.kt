/*
 * Runs SalesActivity in Robolectric against the stub API that each test instance starts. One case
 * checks that the launch extras set the title text and the URL the WebView loads. The other checks
 * that an empty URL brings up a toast and finishes the activity. Koin and the server are stopped
 * after each case, so the next instance can start both again.
 */
package com.melterio.quaberex.presentation.sales.view

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
class SalesActivityTest {

    /**
     * JUnit builds a new instance for each test method, so each case starts its own server here.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theAdminPageOpensUnderItsTitle() {
        val url = "${AgmGlobal.serverUrl}/admin/shop/S100/"
        // The activity reads both extras when it is created: the URL to load and the text for the
        // title bar.
        val intent = Intent().putExtra(IntentExtras.EDATA_URL, url).putExtra(IntentExtras.EDATA_TITLE, "매장 메모")
        Robolectric.buildActivity(SalesActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertEquals("매장 메모", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
            // lastLoadedUrl is the URL the activity passed to loadUrl, and it must equal the extra
            // exactly.
            assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun anEmptyAddressIsRefused() {
        val intent = Intent().putExtra(IntentExtras.EDATA_URL, "").putExtra(IntentExtras.EDATA_TITLE, "x")
        Robolectric.buildActivity(SalesActivity::class.java, intent).setup().use { controller ->
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "잘못된 접근!" }
            // The toast may appear after setup returns, so the check above waits for it; by then
            // the activity must already be finishing.
            assertTrue(controller.get().isFinishing)
        }
    }
}
