/*
 * Signs in, hosts SelteTecFragment in a FragmentActivity and checks that its WebView loads
 * webUrl/seltetec. It then calls the WebView client's shouldOverrideUrlLoading directly. A list
 * URL with a filter query returns false, stays in the WebView and starts nothing. A post URL
 * returns true and starts SelteTecDetailActivity with that URL as an extra.
 */
package seltetec

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.selteTec.selteTecDetail.SelteTecDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SelteTecFragmentTest {

    /**
     * Started when the test instance is built; stopApp stops Koin before this server.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theGolfTalkListOpensAPostInTheDetailScreenAndKeepsFilters() {
        // Signs in before the fragment is added.
        signIn()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().use { controller ->
            val host = controller.get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, SelteTecFragment.newInstance()).commitNow()
            val view = host.findViewById<WebView>(R.id.selteTecListWebView)
            // The shadow exposes the last URL loaded and the client the fragment set on the view.
            val web = shadowOf(view)
            assertEquals("${AgmGlobal.webUrl}/seltetec", web.lastLoadedUrl)

            // The list itself with a filter stays in the list; a post opens the detail screen.
            assertFalse(web.webViewClient.shouldOverrideUrlLoading(view, "${AgmGlobal.webUrl}/seltetec/?filter=free"))
            // peek leaves the queue as it is, so this checks that the filter URL queued no
            // activity.
            assertNull(shadowOf(host).peekNextStartedActivity())
            val post = "${AgmGlobal.webUrl}/seltetec/42"
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, post))
            // Takes the intent started by the override call for the post URL.
            val next = shadowOf(host).nextStartedActivity
            assertEquals(SelteTecDetailActivity::class.java.name, next.component!!.className)
            assertEquals(post, next.getStringExtra(IntentExtras.EDATA_URL))
        }
    }
}
