/*
 * Tests the team page screen. The relative team URL extra is loaded in the WebView after the app's
 * base URL, without the extra's leading slash, so "/team/3" becomes quaberexUrl followed by
 * "team/3". The title extra labels the outside-link button, and tapping that button starts a view
 * intent for the other URL extra.
 */
package com.melterio.quaberex.presentation.teamDetail.view

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class TeamDetailActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun showsTheTeamPageAndOpensItsLink() {
        // The server is started though no request is checked, and it is stopped only after the
        // controller closes.
        val server = startApi()
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_TITLE, "Team site")
            .putExtra(IntentExtras.EDATA_TEAM_URL, "/team/3")
            .putExtra(IntentExtras.EDATA_URL, "https://team.example/3")
        Robolectric.buildActivity(TeamDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The shadow records the URL passed to the WebView's load call, with no network
            // involved.
            assertEquals(AgmGlobal.quaberexUrl + "team/3", shadowOf(activity.findViewById<WebView>(R.id.teamWebView)).lastLoadedUrl)
            val link = activity.findViewById<TextView>(R.id.outLinkButton)
            assertEquals("Team site", link.text.toString())
            link.performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals(Uri.parse("https://team.example/3"), next.data)
        }
        server.stop()
    }
}
