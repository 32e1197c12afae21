/*
 * Covers ScoreDetailActivity's WebView. The URL extra is loaded as given. The page's JavaScript
 * bridge can open a shop. The chrome client grants video capture to the app's own web origin and
 * denies another origin. Launching with no URL closes the screen with a toast. Cases that need a
 * member sign in against the server started for the instance, and Koin and the server are stopped
 * after each case.
 */
package com.melterio.quaberex.presentation.scoreV2.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import app.quaberex.util.WebAppBridge
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ScoreDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun aScoresPageLoadsAndItsShopLinkOpensTheShop() {
        signIn()
        val page = "${AgmGlobal.webUrl}/golflife/score/5"
        Robolectric.buildActivity(ScoreDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_URL, page)).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.scoreDetailWebView))
            // The URL is loaded during setup, so no wait is needed.
            assertEquals(page, web.lastLoadedUrl)
            // The page's "open shop" call.
            (web.getJavascriptInterface("GolfLifeBridge") as WebAppBridge).openShop("S100")
            // openShop starts ShopDetailActivity immediately; its extras are not checked here.
            val next = shadowOf(controller.get()).nextStartedActivity
            assertEquals(ShopDetailActivity::class.java.name, next.component!!.className)
        }
    }

    @Test
    fun onlyTheAppsOwnPagesGetTheCamera() {
        signIn()
        val page = "${AgmGlobal.webUrl}/golflife/score/5"
        Robolectric.buildActivity(ScoreDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_URL, page)).setup().use { controller ->
            shadowOf(controller.get().application).grantPermissions(Manifest.permission.CAMERA)
            val chrome = shadowOf(controller.get().findViewById<WebView>(R.id.scoreDetailWebView)).webChromeClient
            // Sends a video-capture request from the given origin and returns what the client did:
            // the granted resources, or denied. An empty list would mean the client neither
            // granted nor denied.
            fun ask(origin: String) = mutableListOf<String>().also { answer ->
                chrome.onPermissionRequest(object : PermissionRequest() {
                    override fun getOrigin() = Uri.parse(origin)
                    override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
                    override fun grant(resources: Array<String>) { answer += resources }
                    override fun deny() { answer += "denied" }
                })
            }
            // The app's web origin with a trailing slash is granted exactly the video-capture
            // resource.
            assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), ask("${AgmGlobal.webUrl}/"))
            assertEquals(listOf("denied"), ask("https://maps.example/"))
        }
    }

    @Test
    fun withoutAnAddressTheScreenCloses() {
        // The intent carries no URL extra at all, not even an empty one.
        Robolectric.buildActivity(ScoreDetailActivity::class.java, Intent()).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
            // The toast is already set when setup returns, so no wait is needed.
            assertEquals("잘못된 접근 입니다.", ShadowToast.getTextOfLatestToast())
        }
    }
}
