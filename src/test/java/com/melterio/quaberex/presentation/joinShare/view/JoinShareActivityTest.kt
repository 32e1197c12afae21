/*
 * Robolectric tests for sharing a shop into a chat. Setup starts the stub API and a stub chat
 * server, points the chat SDK at the chat stub, signs in and stores one friend. The first test
 * picks that friend and confirms. It checks that a new chat stored on the API carries the shop id
 * and the friend, and that the chat stub itself lists the friend as a member. The second test
 * creates a group room first, picks it from the join tab and checks that the started chat uses
 * that room's url and records the shop id.
 */
package com.melterio.quaberex.presentation.joinShare.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import app.response.ChatFacade
import com.google.gson.JsonParser
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.storeFriend
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import stubs.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class JoinShareActivityTest {

    private lateinit var server: ApiServer
    /**
     * The chat stub is created with the instance, but started only in setUp.
     */
    private val chat = ChatServer()

    @Before
    fun setUp() {
        server = startApi()
        // The system property is set before any activity is built, so the chat SDK connects to
        // this stub's http address.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        signIn("9001")
        // Exactly one friend is stored, which the first test's count of 1 relies on.
        storeFriend("9002")
    }

    @After
    fun stopApp() {
        // Teardown disconnects the chat client first, while both stubs are still running, then
        // stops Koin, then the chat stub and the API stub.
        ChatFacade.disconnect(null)
        stopKoin()
        chat.stop()
        server.stop()
    }

    @Test
    fun theShopIsSharedWithAFriendInANewOneToOneChat() {
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100")
        Robolectric.buildActivity(JoinShareActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val friends = activity.findViewById<RecyclerView>(R.id.friendsListRecyclerView)
            waitFor("the friend listed") { friends.adapter!!.itemCount == 1 }
            // Picking the first row selects the friend, and the select text below confirms the
            // choice.
            friends.rowView<View>(0, R.id.kakaoContainer).performClick()
            activity.findViewById<View>(R.id.selectMemberTextView).performClick()

            // Peeking leaves the intent for the nextStartedActivity read below.
            waitFor("the chat opened") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FriendsChatActivity::class.java.name, next.component!!.className)
            val channelUrl = next.getStringExtra(IntentExtras.EDATA_CHANNEL_URL)!!
            // The channel url from the intent finds the stored chat, and single fails on none or
            // on duplicates.
            val stored = server.collections["chats"]!!.single { it.get("chatUrl").asString == channelUrl }
            assertEquals("S100", stored.getAsJsonObject("property").get("shopId").asString)
            assertTrue(stored.getAsJsonArray("members").any { it.asString == "9002" })
            // The chat stub's REST endpoint is queried directly and synchronously, so the member
            // is confirmed on the chat side and not only in the API's store.
            val members = OkHttpClient().newCall(Request.Builder().url("${chat.addresses!!.http}/v3/group_channels/$channelUrl/members").build()).execute().body!!.string()
            assertTrue(JsonParser.parseString(members).asJsonObject.getAsJsonArray("members").any { it.asJsonObject.get("user_id").asString == "9002" })
        }
    }

    @Test
    fun theShopIsSharedIntoAPickedJoinRoom() {
        val chats = GlobalContext.get().get<ChatRepository>()
        // The room is created before the screen opens, so it is in the join list on first load.
        // Its idx is kept to find the stored record later.
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100")
        Robolectric.buildActivity(JoinShareActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The join tab is chosen first, because the room list is read from joinRecyclerView.
            activity.findViewById<View>(R.id.joinButton).performClick()
            val rooms = activity.findViewById<RecyclerView>(R.id.joinRecyclerView)
            waitFor("the room listed") { rooms.adapter!!.itemCount == 1 }
            rooms.rowView<View>(0, R.id.container).performClick()
            activity.findViewById<View>(R.id.selectMemberTextView).performClick()

            waitFor("the chat opened") { shadowOf(activity).peekNextStartedActivity() != null }
            // idx is compared as a string against the value returned at creation.
            val stored = server.collections["chats"]!!.single { it.get("idx").asString == idx }
            // The chat started is the picked room's own channel, not a new one.
            assertEquals(stored.get("chatUrl").asString, shadowOf(activity).nextStartedActivity.getStringExtra(IntentExtras.EDATA_CHANNEL_URL))
            assertEquals("S100", stored.getAsJsonObject("property").get("shopId").asString)
        }
    }
}
