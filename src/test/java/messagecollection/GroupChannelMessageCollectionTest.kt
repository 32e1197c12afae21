/*
 * Tests message collections of the chat layer against ChatServer. Each test creates a channel over
 * REST, connects user 9001 through ChatFacade and fetches the channel with
 * GroupChannel.getChannel. It then initialises a collection with CACHE_AND_REPLACE_BY_API. The SDK
 * answers through callbacks, so each result goes into an AtomicReference that waitFor polls, and a
 * callback's error is thrown as an AssertionError. The first test reads a sent message back. The
 * second moves the channel's message offset past its only message and expects the collection to
 * empty. Teardown waits for the disconnect before stopping Koin and the server.
 */
package messagecollection

import app.channel.GroupChannel
import app.member2.User
import app.query.MessageCollectionCreateParams
import app.query.MessageListParams
import app.response.ChatFacade
import chat.handler.CacheApiHandler
import com.melterio.quaberex.waitFor
import com.google.gson.JsonObject
import com.sendbird.android.message.BaseMessage
import error.SendbirdException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.chat.ChatServer
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class GroupChannelMessageCollectionTest {

    private val chat = ChatServer()

    @After
    fun stopApp() {
        var done = false
        // Disconnect answers asynchronously; the flag lets teardown wait until it has finished
        // before Koin and ChatServer are stopped.
        ChatFacade.disconnect { done = true }
        waitFor("the disconnect") { done }
        stopKoin()
        chat.stop()
    }

    @Test
    fun aSentMessageIsReadBackThroughAMessageCollection() {
        val host = chat.start().http
        // Set before connect, the test's first SDK call, so the SDK talks to this server.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, host)
        val create = """{"channel_url":"room-1","user_ids":["9001","9002"]}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("$host/v3/group_channels").post(create).build()).execute().close()
        val user = AtomicReference<User>()
        ChatFacade.connect("9001", null) { u, e -> user.set(u ?: throw AssertionError("connect failed: $e")) }
        waitFor("the connect") { user.get() != null }
        val channel = AtomicReference<GroupChannel>()
        GroupChannel.getChannel("room-1") { c, e -> channel.set(c ?: throw AssertionError("no channel: $e")) }
        waitFor("the channel") { channel.get() != null }

        val sent = AtomicReference<BaseMessage>()
        channel.get().sendUserMessage("토요일 7시 어때요?") { m, e -> sent.set(m ?: throw AssertionError("send failed: $e")) }
        waitFor("the message sent") { sent.get() != null }

        // Asks for up to 20 messages before the collection's starting point; only one exists, so
        // one comes back.
        val params = MessageListParams().apply { previousResultSize = 20 }
        val collection = ChatFacade.sendbirdChatMain.createMessageCollection(MessageCollectionCreateParams(channel.get(), params))
        val listed = AtomicReference<List<BaseMessage>>()
        collection.initialize(CacheStrategy.CACHE_AND_REPLACE_BY_API, object : CacheApiHandler {
            // The cache result is ignored; only the API result, which replaces it, is checked.
            override fun onCacheResult(messages: List<BaseMessage>?, e: SendbirdException?) {}
            override fun onApiResult(messages: List<BaseMessage>?, e: SendbirdException?) = listed.set(messages ?: throw AssertionError("list failed: $e"))
        })
        waitFor("the collection's messages") { listed.get() != null }
        collection.dispose()

        // Compares id and text pairs, so the listed message must be the very one sent, not merely
        // one with the same words.
        assertEquals(listOf(sent.get().messageId to "토요일 7시 어때요?"), listed.get().map { it.messageId to it.message })
    }

    @Test
    fun messagesBeforeANewMessageOffsetLeaveTheCollection() {
        val host = chat.start().http
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, host)
        val json = "application/json".toMediaType()
        OkHttpClient().newCall(Request.Builder().url("$host/v3/group_channels").post("""{"channel_url":"room-2","user_ids":["9001","9002"]}""".toRequestBody(json)).build()).execute().close()
        // The message is posted by user 9002 before 9001 connects, so the collection finds it
        // already on the server.
        OkHttpClient().newCall(Request.Builder().url("$host/v3/group_channels/room-2/messages")
            .post("""{"user_id": "9002", "message_type": "MESG", "message": "7시에 봬요"}""".toRequestBody(json)).build()).execute().close()
        val user = AtomicReference<User>()
        ChatFacade.connect("9001", null) { u, e -> user.set(u ?: throw AssertionError("connect failed: $e")) }
        waitFor("the connect") { user.get() != null }
        val channel = AtomicReference<GroupChannel>()
        GroupChannel.getChannel("room-2") { c, e -> channel.set(c ?: throw AssertionError("no channel: $e")) }
        waitFor("the channel") { channel.get() != null }
        val collection = ChatFacade.sendbirdChatMain.createMessageCollection(MessageCollectionCreateParams(channel.get(), MessageListParams()))
        val listed = AtomicReference<List<BaseMessage>>()
        collection.initialize(CacheStrategy.CACHE_AND_REPLACE_BY_API, object : CacheApiHandler {
            override fun onCacheResult(messages: List<BaseMessage>?, e: SendbirdException?) {}
            override fun onApiResult(messages: List<BaseMessage>?, e: SendbirdException?) = listed.set(messages ?: throw AssertionError("list failed: $e"))
        })
        // Waits for exactly one message, the one posted above.
        waitFor("the collection's messages") { listed.get()?.size == 1 }

        // The user hid the channel with its earlier messages: the offset moves past the message.
        val offset = JsonObject().apply { addProperty("ts_message_offset", listed.get()[0].createdAt + 1) }
        // get() must be true, meaning the offset was applied to the channel.
        assertTrue(channel.get().parseMessageOffset(offset).get())
        // Checked right after the offset is applied, with no wait: the collection must already
        // have dropped the message.
        assertEquals(emptyList<BaseMessage>(), collection.succeededMessages)
        collection.dispose()
    }
}
