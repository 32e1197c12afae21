/*
 * Robolectric tests for the saved-areas screen, each opened with source "setting". The first test
 * saves one area through MemberRepository, both on the server and locally, and checks it is shown
 * with the second slot's add button. It then deletes the area and checks that the server's stored
 * list is empty. The second test adds an area from the empty first slot and selects it. The third
 * test opens the screen without signing in and expects the add buttons.
 */
package com.melterio.quaberex.presentation.joinAreaList.view

import android.view.View
import android.widget.TextView
import app.repository.MemberRepository
import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.addAreaFrom
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class JoinAreaListActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theSavedAreaIsShownAndDeletingItClearsItOnTheServer() {
        signIn("test-user-7001")
        // Saved as the add-area screen saves it.
        val members = GlobalContext.get().get<MemberRepository>()
        // The server is patched first, and the returned member info is then written locally, so
        // the screen reads the area from local storage. The area value is a JSON string of a
        // one-element UserArea list.
        members.setMemberInfoToLocal(members.patchMemberInfo(area = Gson().toJson(listOf(UserArea(35.1587, 129.1604, "Beach")))).blockingFirst())
        Robolectric.buildActivity(JoinAreaListActivity::class.java, android.content.Intent().putExtra(app.quaberex.util.IntentExtras.EDATA_SOURCE, "setting")).setup().use { controller ->
            val activity = controller.get()
            waitFor("the saved area") { activity.findViewById<TextView>(R.id.firstAreaTextView).text == "Beach" }
            // With only the first slot filled, the second slot offers its add container.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.addSecondAreaContainer).visibility)

            activity.findViewById<View>(R.id.deleteFirstAreButton).performClick()
            // The first slot reverting to its add container marks the delete as finished on
            // screen.
            waitFor("the area deleted") { activity.findViewById<View>(R.id.addFirstAreaContainer).visibility == View.VISIBLE }
            // first throws if no stored member has this mem_id.
            val member = server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }
            // The stored area array must be empty after the delete, not merely hidden on screen.
            assertEquals(0, member.getAsJsonObject("info").getAsJsonArray("area").size())
        }
    }

    @Test
    fun anAreaAddedFromTheEmptyListIsShownAndSelected() {
        // No area is saved before this screen opens, unlike in the first test.
        signIn("test-user-7001") // a member who saved no area
        Robolectric.buildActivity(JoinAreaListActivity::class.java, android.content.Intent().putExtra(app.quaberex.util.IntentExtras.EDATA_SOURCE, "setting")).setup().use { controller ->
            val activity = controller.get()
            // addAreaFrom drives the add flow starting from the first slot's add container. The
            // next line expects the area it adds to be named "Beach".
            addAreaFrom(activity, R.id.addFirstAreaContainer)
            waitFor("the new area") { activity.findViewById<TextView>(R.id.firstAreaTextView).text == "Beach" }
            activity.findViewById<View>(R.id.firstAreaContainer).performClick()
            // Selection is shown through the selected state of the first slot's background view.
            waitFor("the area selected") { activity.findViewById<View>(R.id.firstAreaBackground).isSelected }
        }
    }
    @Test
    fun aMemberWithNoStoredAreaSeesTheAddButtons() {
        // Not signed in: the member's area preference was never written.
        Robolectric.buildActivity(JoinAreaListActivity::class.java, android.content.Intent().putExtra(app.quaberex.util.IntentExtras.EDATA_SOURCE, "setting")).setup().use { controller ->
            val activity = controller.get()
            waitFor("the empty list") { activity.findViewById<View>(R.id.addFirstAreaContainer).visibility == View.VISIBLE }
        }
    }
}
