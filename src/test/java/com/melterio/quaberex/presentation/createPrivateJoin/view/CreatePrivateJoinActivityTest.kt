/*
 * Drives the screen for starting a private chat with friends, signed in as 9001 with 9002 stored
 * as a friend. The friends helper waits until the list has adapter items and laid-out rows. The
 * tests tap the first row to choose or unchoose it, watch the count label and press the create
 * button. The first test checks the chat screen that opens and the chat the server stored; the
 * second checks that a click with nobody chosen creates and opens nothing.
 */
package com.melterio.quaberex.presentation.createPrivateJoin.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.storeFriend
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class CreatePrivateJoinActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn("9001")
        // 9002 is a friend, as a visit to the member's page stores them.
        storeFriend("9002")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * getChildAt needs a laid-out row, so a non-zero item count alone is not enough to wait for.
     */
    private fun friends(activity: CreatePrivateJoinActivity): RecyclerView = activity.findViewById<RecyclerView>(R.id.friendsListRecyclerView).also { list ->
        waitFor("the friends listed") { list.adapter!!.itemCount > 0 && list.childCount > 0 }
    }

    @Test
    fun aPrivateChatIsCreatedWithTheChosenFriendAndOpened() {
        Robolectric.buildActivity(CreatePrivateJoinActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            friends(activity).getChildAt(0).findViewById<View>(R.id.kakaoContainer).performClick()
            // The count label reads 1 once the tap has registered the friend.
            waitFor("the friend chosen") { activity.findViewById<TextView>(R.id.selectMemberCountTextView).text == "1" }

            activity.findViewById<View>(R.id.selectMemberTextView).performClick()
            // The screen finishes as it starts the chat screen.
            waitFor("the chat opened") { activity.isFinishing }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FriendsChatActivity::class.java.name, next.component!!.className)
            val chat = server.collections.getValue("chats").single()
            // The chat screen receives the URL of the chat the server stored.
            assertEquals(chat.get("chatUrl").asString, next.getStringExtra(IntentExtras.EDATA_CHANNEL_URL))
            // The signed-in member comes first, the chosen friend after.
            assertEquals(listOf("9001", "9002"), chat.getAsJsonArray("members").map { it.asString })
            // Private: the near-join list leaves out rooms that are not active.
            assertFalse(chat.get("isActive").asBoolean)
            // Placed where the member is (the default location until one is known): booking from the room lists the shops near it.
            assertEquals(AgmGlobal.DEFAULT_LAT to AgmGlobal.DEFAULT_LNG, chat.get("lat").asDouble to chat.get("lng").asDouble)
        }
    }

    @Test
    fun nothingIsCreatedWithoutAChosenFriend() {
        Robolectric.buildActivity(CreatePrivateJoinActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = friends(activity)
            // Choosing the friend and choosing them again leaves nobody chosen.
            list.getChildAt(0).findViewById<View>(R.id.kakaoContainer).performClick()
            list.getChildAt(0).findViewById<View>(R.id.kakaoContainer).performClick()
            waitFor("nobody chosen") { activity.findViewById<TextView>(R.id.selectMemberCountTextView).text == "0" }
            activity.findViewById<View>(R.id.selectMemberTextView).performClick()
            // Nothing is expected to happen, so there is no condition to wait for; a short fixed
            // sleep gives any reaction time to show.
            Thread.sleep(300)
            assertFalse(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
            // The chats collection may not exist at all, hence ?. and firstOrNull.
            assertEquals(null, server.collections["chats"]?.firstOrNull())
        }
    }
}
