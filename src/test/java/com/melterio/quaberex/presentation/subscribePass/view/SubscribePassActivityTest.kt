package com.melterio.quaberex.presentation.subscribePass.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.WebAppBridge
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
            assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(AgmGlobal.webUrl + "/"))
            assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("&shopName=Gangnam&credit=1"))
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Token key-7001-"))

            val bridge = web.getJavascriptInterface("QuaberexPassBridge") as WebAppBridge
            bridge.webOpen(AgmGlobal.webUrl + "/pass/upgrade")
            val next = shadowOf(activity).nextStartedActivity
            assertEquals("VIEW_TYPE_PASS_URL", next.getStringExtra("VIEW_TYPE"))
            assertEquals(AgmGlobal.webUrl + "/pass/upgrade", next.getStringExtra("EDATA_QUABEREX_PASS_URL"))
            bridge.webFinish()
            waitFor("the screen closed") { activity.isFinishing }
        }
    }
}
