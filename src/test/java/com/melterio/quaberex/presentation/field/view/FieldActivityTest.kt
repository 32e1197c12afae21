/*
 * Checks the golf course web page screen. With an empty shop name, it loads the course page around
 * the device's location and exposes a bridge that reports the signed-in member's id. With a shop
 * name, it loads nothing. The server starts when the test class is instantiated, so once per test,
 * and stopApp stops it together with Koin.
 */
package com.melterio.quaberex.presentation.field.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import app.quaberex.util.JsBridge
import app.repository.LocationRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class FieldActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theGolfCoursePageOpensAroundTheMemberWhoseIdItsBridgeGives() {
        signIn()
        // Reads the same location the screen will use, so the expected URL matches whatever
        // position the stub reports.
        val (lat, lng) = GlobalContext.get().get<LocationRepository>().rxLocation.blockingGet()
        // FieldActivity.startActivity(context) puts an empty shop name.
        Robolectric.buildActivity(FieldActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_NAME, "")).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.fieldWebView))
            waitFor("the page") { web.lastLoadedUrl != null }
            // The page is the web base URL's golfcourse path, with the location and a radius of 3.
            assertEquals("${AgmGlobal.webUrl}/golfcourse?lat=$lat&lng=$lng&radius=3", web.lastLoadedUrl)
            // Calls the bridge object registered under "FieldJSInterface" the way page script
            // would.
            assertEquals("7001", (web.getJavascriptInterface("FieldJSInterface") as JsBridge).getMemberId())
        }
    }

    @Test
    fun withAShopNameNoPageIsLoaded() {
        Robolectric.buildActivity(FieldActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_NAME, "Seoul CC")).setup().use { controller ->
            repeat(10) { Thread.sleep(20); org.robolectric.shadows.ShadowLooper.idleMainLooper() }
            // A page that never loads gives no event to wait for, so ten 20 ms sleeps with the
            // main looper drained each time give any pending load its chance before this check.
            assertNull(shadowOf(controller.get().findViewById<WebView>(R.id.fieldWebView)).lastLoadedUrl)
        }
    }
}
