/*
 * Checks that the social tab holds golf talk and the community as child fragments and switches
 * which one is hidden when a tab header is clicked. Each switch is awaited with waitFor instead of
 * being checked right after the click. single() fails the test if either child is missing or was
 * added twice.
 */
package com.melterio.quaberex.presentation.main.social.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.community.view.CommunityFragment
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seltetec.SelteTecFragment
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class SocialFragmentTest {

    private lateinit var server: ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theTabOpensOnGolfTalkAndSwitchesBetweenGolfTalkAndTheCommunity() {
        // The server is started inside the test, before member 9001 is signed in.
        server = startApi()
        signIn("9001")
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val social = SocialFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, social).commitNow()
            val children = social.childFragmentManager
            // Looked up again on every call so each poll sees the child manager's current
            // fragments.
            fun community() = children.fragments.filterIsInstance<CommunityFragment>().single()
            fun golfTalk() = children.fragments.filterIsInstance<SelteTecFragment>().single()
            // The tab must start on golf talk, with the community added but hidden.
            waitFor("golf talk shown at first") { community().isHidden && !golfTalk().isHidden }

            social.requireView().findViewById<View>(R.id.communityTabContainer).performClick()
            waitFor("the community shown") { !community().isHidden && golfTalk().isHidden }
            // Once the community pane is shown, the fragment is expected to report the member as
            // joined.
            assertTrue(social.isJoin())
            // The golf-talk notification container is hidden while the community is shown.
            assertEquals(View.GONE, social.requireView().findViewById<View>(R.id.selteTecNotificationContainer).visibility)

            social.requireView().findViewById<View>(R.id.selteTecTabContainer).performClick()
            waitFor("golf talk shown") { community().isHidden && !golfTalk().isHidden }
            // Switching back to golf talk makes the notification container visible again.
            assertEquals(View.VISIBLE, social.requireView().findViewById<View>(R.id.selteTecNotificationContainer).visibility)
        }
    }
}
