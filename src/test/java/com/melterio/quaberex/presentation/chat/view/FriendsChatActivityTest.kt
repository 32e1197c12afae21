/*
 * Drives the join-room chat screen end to end against a stub app API and a stub chat server, both
 * started for each test in setUp. setUp signs in as 9001, makes a room through the app's own
 * ChatRepository, invites 9002 and seeds one message from 9002, so each test opens a room that
 * already has history. The tests act on the real views and poll with waitFor until the screen or
 * the chat server catches up. They check the chat server's stored messages through chatApi. Koin
 * and both servers are stopped after each test, so no state carries into the next one.
 */
package com.melterio.quaberex.presentation.chat.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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
class FriendsChatActivityTest {

    /**
     * These fields are lateinit because setUp fills them: idx is the room's id on the app's
     * server, and channelUrl is its chat channel.
     */
    private lateinit var server: ApiServer
    private val chat = ChatServer()
    private lateinit var channelUrl: String
    private lateinit var idx: String

    @Before
    fun setUp() {
        server = startApi()
        // The stub chat server's HTTP address is published under this property before sign-in and
        // room creation, so the chat calls made later in setUp see the stub.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        signIn("9001")
        // A join room of 9001 and 9002, made as the app makes it: the app's server makes its chat channel.
        val chats = GlobalContext.get().get<ChatRepository>()
        // This blocks on the repository's reply. A missing data or idx fails setUp with a
        // null-pointer error, instead of running the tests on a half-made room.
        idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!
        // The invite's reply carries the chat channel URL that the tests open the screen with.
        channelUrl = chats.postInviteChatSingle(idx, listOf("9002")).blockingGet().data!!.chatUrl!!
        // Posted as 9002 straight to the chat server, so the tests can take this message's
        // appearance as proof that the room's history has loaded.
        chatApi("POST", "group_channels/$channelUrl/messages", """{"user_id":"9002","message_type":"MESG","message":"안녕하세요"}""")
    }

    @After
    fun stopApp() {
        // Each teardown step undoes one setUp step, so the next test starts with a new app context
        // and new servers.
        stopKoin()
        chat.stop()
        server.stop()
    }

    private fun chatApi(method: String, path: String, json: String? = null): JsonObject {
        // The path goes after /v3/. A null json gives a request with no body, as a GET needs; a
        // non-null one is sent as application/json. For example, ("GET",
        // "group_channels/x/messages?prev_limit=10") requests
        // {http}/v3/group_channels/x/messages?prev_limit=10.
        val request = Request.Builder().url("${chat.addresses!!.http}/v3/$path").method(method, json?.toRequestBody("application/json".toMediaType())).build()
        // Runs synchronously on the calling thread and parses the whole body as one JSON object;
        // an empty body or a reply that is not an object throws.
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
    }

    /**
     * Collects every TextView's text in the tree, depth first, with a parent before its children.
     * For example, a group holding a TextView "a" and a group with "b" gives ["a", "b"]. Views
     * that are neither text nor groups add nothing.
     */
    private fun texts(v: View): List<String> =
        listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aMessageIsSentAndAnotherMembersMessageIsShown() {
        // The join_list source is the one the join list opens the screen with.
        val intent = Intent().putExtra(IntentExtras.EDATA_CHANNEL_URL, channelUrl).putExtra(IntentExtras.EDATA_SOURCE, "join_list")
        Robolectric.buildActivity(FriendsChatActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The input may only be found after setup has returned, so it is polled rather than
            // read once.
            waitFor("the chat input") { activity.findViewById<EditText>(R.id.chatInputEditText) != null }
            val messages = activity.findViewById<RecyclerView>(R.id.chatMessageRecyclerView)
            waitFor("the room's history shown") { "안녕하세요" in texts(messages) }

            activity.findViewById<EditText>(R.id.chatInputEditText).setText("토요일 7시 어때요?")
            activity.findViewById<View>(R.id.chatSendButton).performClick()
            // Success is checked first on the chat server, in its last ten messages, and then on
            // the screen. A failure therefore points to either the sending or the showing.
            waitFor("the message sent") {
                chatApi("GET", "group_channels/$channelUrl/messages?prev_limit=10").getAsJsonArray("messages").any { it.asJsonObject.get("message").asString == "토요일 7시 어때요?" }
            }
            waitFor("the message shown") { "토요일 7시 어때요?" in texts(messages) }

            // Posted around the app, as another member's device would post it, so only the
            // screen's live updates can bring it in.
            chatApi("POST", "group_channels/$channelUrl/messages", """{"user_id":"9002","message_type":"MESG","message":"좋아요"}""")
            waitFor("the other member's message shown") { "좋아요" in texts(messages) }
            // The input is empty again after a successful send.
            assertEquals("", activity.findViewById<EditText>(R.id.chatInputEditText).text.toString())
        }
    }

    @Test
    fun aRoomOpenedFromAnotherStillSendsOnceTheFirstCloses() {
        // Opened without a source extra, unlike the first test.
        val first = Robolectric.buildActivity(FriendsChatActivity::class.java, Intent().putExtra(IntentExtras.EDATA_CHANNEL_URL, channelUrl)).setup()
        waitFor("the chat input") { first.get().findViewById<EditText>(R.id.chatInputEditText) != null }
        // As after members are invited into a new room: it opens and this screen closes.
        first.get().viewModel.newJoinRoomSubject.onNext(idx)
        var next: Intent? = null
        // nextStartedActivity hands out each started intent only once, so the intent is kept in
        // next as soon as it appears.
        waitFor("the new room started") { shadowOf(first.get()).nextStartedActivity?.also { next = it } != null }
        Robolectric.buildActivity(FriendsChatActivity::class.java, next).setup().use { controller ->
            waitFor("the new room's input") { controller.get().findViewById<EditText>(R.id.chatInputEditText) != null }
            // The input sends nothing until the room's channel has loaded, as its history shows.
            waitFor("the new room's history shown") { "안녕하세요" in texts(controller.get().findViewById(R.id.chatMessageRecyclerView)) }
            // The first screen is destroyed only after the second has loaded its channel. The send
            // that follows therefore checks that closing the first screen does not stop the second
            // from sending.
            first.destroy()
            controller.get().findViewById<EditText>(R.id.chatInputEditText).setText("다시 보내요")
            controller.get().findViewById<View>(R.id.chatSendButton).performClick()
            waitFor("the message sent") {
                chatApi("GET", "group_channels/$channelUrl/messages?prev_limit=10").getAsJsonArray("messages").any { it.asJsonObject.get("message").asString == "다시 보내요" }
            }
        }
    }
}
