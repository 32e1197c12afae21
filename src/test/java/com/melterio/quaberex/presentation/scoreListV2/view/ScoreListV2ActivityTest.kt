/*
 * Opens ScoreListV2Activity with the extras its launcher uses for screen-golf scores. It checks
 * that the WebView loads the golflife page with the category and the score type as query
 * parameters. It then passes a score page URL to the WebView's client, which must claim it and
 * start ScoreDetailActivity with that URL instead of loading it in place.
 */
package com.melterio.quaberex.presentation.scoreListV2.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.pageRequest
import com.melterio.quaberex.presentation.scoreV2.view.ScoreDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import okhttp3.HttpUrl.Companion.toHttpUrl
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ScoreListV2ActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theScoreBookOpensOnTheChosenTabAndAScoreOpensItsDetail() {
        signIn()
        // As ScoreListV2Activity.startActivity puts it for the screen-golf scores.
        val launch = Intent().putExtra(IntentExtras.EDATA_SOURCE, "main").putExtra(IntentExtras.EDATA_TYPE, "score")
            .putExtra(IntentExtras.EDATA_SCORE_TYPE, "SCREEN")
        Robolectric.buildActivity(ScoreListV2Activity::class.java, launch).setup().use { controller ->
            val view = controller.get().findViewById<WebView>(R.id.scoreListWebView)
            val web = shadowOf(view)
            // The page may load after setup returns, so the first loaded URL is awaited.
            waitFor("the score book loaded") { web.lastLoadedUrl != null }
            val loaded = web.lastLoadedUrl.toHttpUrl()
            // Removing the query compares only the base, so the order of the parameters does not
            // matter.
            assertEquals("${AgmGlobal.webUrl}/golflife/", loaded.newBuilder().query(null).build().toString())
            assertEquals("스코어", loaded.queryParameter("category"))
            assertEquals("SCREEN", loaded.queryParameter("scoreType"))

            val score = "${AgmGlobal.webUrl}/golflife/score/5"
            // pageRequest wraps the URL as the request the client receives, and true means the
            // WebView does not load the URL itself.
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, pageRequest(score)))
            val next = shadowOf(controller.get()).nextStartedActivity
            assertEquals(ScoreDetailActivity::class.java.name, next.component!!.className)
            // The detail screen receives the full URL unchanged.
            assertEquals(score, next.getStringExtra(IntentExtras.EDATA_URL))
        }
    }
}
