/*
 * Tests the account deletion screen with the default member signed in. The first test stores a
 * liked shop locally, picks the first of three reasons and resigns. It expects the login screen to
 * open, member 7001 to be gone from the server, the stored API key to be cleared and the liked
 * shops to empty. The second test removes the server's sessions before the first resign, so that
 * request is refused and nothing starts. It then restores them and expects the second press to
 * succeed, showing the button still works after a failure.
 */
package com.melterio.quaberex.presentation.resign.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.QuaberexRepository
import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ResignActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun resigningRemovesTheMemberClearsLocalDataAndReturnsToLogin() {
        val shops = GlobalContext.get().get<QuaberexRepository>()
        // The first shop the server holds is converted to the Shop entity so it can be stored as
        // liked.
        val liked = Gson().fromJson(server.collections.getValue("shops").first(), Shop::class.java)
        // join waits for the thread, so the row is stored before the count on the next line is
        // read.
        Thread { shops.insertLikeShop(listOf(liked)) }.apply { start(); join() } // Room refuses the main thread
        // Confirms one liked shop exists, so the list being empty later shows that the resign
        // cleared it.
        assertEquals(1, shops.getLikeShopFlowable().blockingFirst().size)
        Robolectric.buildActivity(ResignActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val reasons = activity.findViewById<RecyclerView>(R.id.reasonRecyclerView)
            // Both conditions are needed, because the click requires a bound holder at position 0,
            // not just loaded data.
            waitFor("the reasons") { reasons.adapter!!.itemCount == 3 && reasons.findViewHolderForAdapterPosition(0) != null }
            reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
            activity.findViewById<View>(R.id.resignButton).performClick()
            waitFor("the login screen") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertFalse(server.collections.getValue("members").any { it.get("mem_id").asString == "7001" })
            // The fallback x differs from the expected value, so this passes only if the key is
            // present and set to the empty string, not removed.
            assertEquals("", PreferenceHelper.getPreferenceString(activity, IntentExtras.PREF_QUABEREX_API_KEY, "x"))
            // Polled, because the local clear may finish after the login screen has started.
            waitFor("the liked shops cleared") { shops.getLikeShopFlowable().blockingFirst().isEmpty() }
        }
    }

    @Test
    fun aRefusedResignCanBeSentAgain() {
        Robolectric.buildActivity(ResignActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val reasons = activity.findViewById<RecyclerView>(R.id.reasonRecyclerView)
            waitFor("the reasons") { reasons.adapter!!.itemCount == 3 && reasons.findViewHolderForAdapterPosition(0) != null }
            reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
            // the stand-in refuses the first request: it no longer knows the member's API key
            val sessions = synchronized(server.lock) { server.sessions.toMap().also { server.sessions.clear() } }
            activity.findViewById<View>(R.id.resignButton).performClick()
            // waitFor serves here as a fixed two second wait, giving the refused request time to
            // finish before the check that nothing started.
            val until = System.currentTimeMillis() + 2000
            waitFor("the refusal") { System.currentTimeMillis() > until }
            // No started activity means the failed resign left the user on this screen.
            assertNull(shadowOf(activity).peekNextStartedActivity())

            // Restoring the sessions makes the member's key valid again for the second press.
            synchronized(server.lock) { server.sessions.putAll(sessions) }
            activity.findViewById<View>(R.id.resignButton).performClick()
            waitFor("the login screen") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // The member disappears only after the second, accepted request.
            assertFalse(server.collections.getValue("members").any { it.get("mem_id").asString == "7001" })
        }
    }
}
