/*
 * Checks that the score site's rounds are imported for the signed-in member once the screen sees
 * the site's login. The test stores a score-site session on the local API server and sets the
 * matching site cookie before the screen opens, then passes the site's login request to the web
 * view's client and waits for the imported scores to appear in the server data.
 */
package com.melterio.quaberex.presentation.ss.view

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SSActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * A minimal main-frame POST request, so that shouldInterceptRequest can be called directly as
     * the web view would call it.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "POST"
        override fun getRequestHeaders() = mapOf("Accept" to "application/json")
    }

    @Test
    fun theRoundsOfTheScoreSiteAreImportedOnceItsLoginIsSeen() {
        signIn()
        // Signed in on the score site (its member 7701) in the web view, as the site's login leaves it.
        server.collections.getOrPut("ssSessions") { mutableListOf() }.add(JsonParser.parseString("""{"token": "ss1x1234", "user_idx": "7701"}""").asJsonObject)
        // The cookie value equals the token of the session stored above, which ties the web view's
        // login to member 7701.
        CookieManager.getInstance().setCookie("https://www.smartscore.kr", "ss_pc_up=ss1x1234")
        Robolectric.buildActivity(SSActivity::class.java).setup().use { controller ->
            val view = controller.get().findViewById<WebView>(R.id.webViewOnMain)
            val web = shadowOf(view)
            // With no score-site login seen yet, the screen first opens the site's login page.
            assertEquals("https://www.smartscore.kr/User/Login", web.lastLoadedUrl)
            // The site's login call seen by the web view.
            web.webViewClient.shouldInterceptRequest(view, request("https://www.smartscore.kr/pc4/user.html?wpi=sns_login"))
            // Reads the server data again on each call, keeping only scores owned by 7001 that
            // came from this provider.
            val imported = { server.collections["scores"].orEmpty().filter { it.get("owner").asString == "7001" && it.get("providerType").asString == "SMART_SCORE" } }
            waitFor("the rounds imported") { imported().size == 2 }
            // Exactly two rounds are expected, one for each of these places.
            assertEquals(setOf("Seoul Country Club", "Gangnam Hills"), imported().map { it.get("place").asString }.toSet())
        }
    }
}
