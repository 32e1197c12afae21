/*
 * Opens SelteTecDetailActivity on a post under the app's web URL. It checks that the load carries
 * the member's Authorization header and that an outside https link leaves through an ACTION_VIEW
 * intent. It also checks that a custom-scheme link with no handler is still claimed and the post
 * stays open. With no URL extra the screen finishes with its own toast.
 */
package com.melterio.quaberex.presentation.selteTec.selteTecDetail

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SelteTecDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun aGolfTalkPostLoadsWithTheMembersKeyAndOutsideLinksGoToTheBrowser() {
        signIn()
        val post = "${AgmGlobal.webUrl}/seltetec/42"
        Robolectric.buildActivity(SelteTecDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_URL, post)).setup().use { controller ->
            val view = controller.get().findViewById<WebView>(R.id.selteTecWebView)
            val web = shadowOf(view)
            assertEquals(post, web.lastLoadedUrl)
            // Only checks that something follows the Token prefix; the key itself is not compared.
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.length > "Token ".length)

            // true means the WebView does not load the link, and a view intent is started instead.
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, "https://elsewhere.example/page"))
            val next = shadowOf(controller.get()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals("https://elsewhere.example/page", next.dataString)

            // A link to an app that is not installed (no activity takes it) leaves the post open.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
            // With checkActivities on, Robolectric throws when no activity resolves a started
            // intent. The client must still return true and must not close the post.
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, "kakaomap://look?p=37.5,127.0"))
            assertFalse(controller.get().isFinishing)
        }
    }

    @Test
    fun withoutAnAddressTheScreenCloses() {
        Robolectric.buildActivity(SelteTecDetailActivity::class.java, Intent()).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
            // This refusal text differs from the score detail screen's text.
            assertEquals("잘못된 접근입니다!", ShadowToast.getTextOfLatestToast())
        }
    }
}
