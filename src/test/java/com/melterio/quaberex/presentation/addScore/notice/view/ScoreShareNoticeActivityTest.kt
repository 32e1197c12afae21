/*
 * Checks that the score-share notice shows the signed-in member's nickname as the server holds it,
 * and that its exit button closes it. The nickname is written into the stub's member record before
 * the screen starts. Matching text therefore shows that the screen fetched the member after
 * launch.
 */
package com.melterio.quaberex.presentation.addScore.notice.view

import android.view.View
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ScoreShareNoticeActivityTest {

    /**
     * A field initialiser, so every test instance starts its own server, which stopApp stops.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theNoticeShowsTheMemberFromTheServerAndCloses() {
        signIn()
        val nickname = "birdie7001"
        // The member record must already exist in the stub after signIn, or single() throws.
        server.collections.getValue("members").single { it.get("mem_id").asString == "7001" }.addProperty("mem_nickname", nickname)
        Robolectric.buildActivity(ScoreShareNoticeActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("the member shown") { activity.findViewById<TextView>(R.id.userNameTextView).text.toString() == nickname }
            // Tapping exit is the only step between the shown member and the finished screen.
            activity.findViewById<View>(R.id.exitButton).performClick()
            waitFor("the notice closed") { activity.isFinishing }
        }
    }
}
