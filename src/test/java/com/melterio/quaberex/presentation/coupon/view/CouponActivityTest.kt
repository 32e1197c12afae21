/*
 * Checks that the voucher web page opens for the signed-in member, with the member's id in the
 * address and a token header.
 */
package com.melterio.quaberex.presentation.coupon.view

import android.content.Intent
import android.webkit.WebView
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
class CouponActivityTest {

    private lateinit var server: stubs.api.ApiServer

    /**
     * Each test signs in right after the stub API starts.
     */
    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theMembersVoucherPageOpensSignedIn() {
        // The web twin of the payments list.
        Robolectric.buildActivity(CouponActivity::class.java, Intent()).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.couponWebView))
            waitFor("the page") { web.lastLoadedUrl != null }
            // The address is serverUrl plus /coupon/list/, with the Kakao id as userid.
            assertEquals(AgmGlobal.serverUrl + "/coupon/list/?userid=" + AgmGlobal.getKakaoId(controller.get()), web.lastLoadedUrl)
            // Only the token's fixed start is checked, so the rest of the key may vary.
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Token key-7001-"))
        }
    }
}
