/*
 * Checks the SDK's local message cache under Robolectric against the stub chat server. Each test
 * starts the server itself and seeds its channel and messages over the REST API. Only after that
 * does it call initAndConnect, which initializes the SDK with caching on and connects as 9001. One
 * test back-syncs a feed channel's messages into the cache and reads them back; the other sends
 * messages and reads them from the cache by id and by custom type.
 */
package app.channelcache

import android.app.Application
import app.channel.ChannelType
import app.channel.GroupChannel
import app.member2.User
import app.query.InitParams
import app.query.MessageListParams
import app.response.ChatFacade
import app.sync.CreateMessageChunkSync
import chat.handler.InitHandler
import com.google.gson.JsonParser
import com.melterio.quaberex.waitFor
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.UserMessageCreateParams
import error.SendbirdException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.chat.ChatServer
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    private val chat = ChatServer()

    @After
    fun stopApp() {
        var done = false
        ChatFacade.disconnect { done = true }
        waitFor("the disconnect") { done }
        stopKoin()
        chat.stop()
    }

    /** The SDK as the app starts it, with its local cache on, and user 9001 connected. */
    private fun initAndConnect() {
        var initialized = false
        // The third InitParams argument turns the local cache on; an init failure is rethrown as
        // an AssertionError inside the handler.
        ChatFacade.init(InitParams("YOUR_SENDBIRD_APP_ID", RuntimeEnvironment.getApplication(), true), object : InitHandler {
            override fun onMigrationStarted() {}
            override fun onInitFailed(e: SendbirdException) = throw AssertionError("init failed: $e")
            override fun onInitSucceed() { initialized = true }
        })
        // Connecting starts only after init has reported success.
        waitFor("the init") { initialized }
        val user = AtomicReference<User>()
        ChatFacade.connect("9001", null) { u, e -> user.set(u ?: throw AssertionError("connect failed: $e")) }
        waitFor("the connect") { user.get() != null }
    }

    @Test
    fun messagesBackSyncedForAFeedChannelAreStoredAsFeedMessages() {
        val host = chat.start().http
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, host)
        val json = "application/json".toMediaType()
        // The channel and its message are seeded before init and connect, so the back-sync has a
        // message to fetch.
        OkHttpClient().newCall(Request.Builder().url("$host/v3/group_channels").post("""{"channel_url":"feed-1","user_ids":["9002"]}""".toRequestBody(json)).build()).execute().close()
        OkHttpClient().newCall(Request.Builder().url("$host/v3/group_channels/feed-1/messages")
            .post("""{"user_id": "9002", "message_type": "MESG", "message": "이번 주 할인 쿠폰"}""".toRequestBody(json)).build()).execute().close()
        initAndConnect()
        val main = ChatFacade.sendbirdChatMain
        // The FEED channel object is built from JSON holding only the URL, through the cache
        // manager, instead of being fetched from the server.
        val feed = main.channelManager.channelCacheManager.createChannel(ChannelType.FEED, JsonParser.parseString("""{"channel_url":"feed-1"}""").asJsonObject)
        var synced = false
        // The chunk sync runs on its own thread, and synced is set only after run returns, so
        // waitFor covers the whole sync.
        thread { CreateMessageChunkSync(main.context, main.channelManager, feed).run(null); synced = true }
        waitFor("the back-sync") { synced }
        // The load starts at Long.MAX_VALUE and asks for up to 10 previous results; the one seeded
        // message must come back with type FEED, which shows the sync stored it as a feed message.
        val cached = main.channelManager.channelCacheManager.loadMessages(Long.MAX_VALUE, feed, MessageListParams().apply { previousResultSize = 10 })
        assertEquals(listOf("이번 주 할인 쿠폰" to ChannelType.FEED), cached.map { it.message to it.channelType })
    }

    @Test
    fun aSentMessageIsStoredInTheLocalCacheAndReadBack() {
        val host = chat.start().http
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, host)
        val create = """{"channel_url":"room-1","user_ids":["9001","9002"]}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("$host/v3/group_channels").post(create).build()).execute().close()
        initAndConnect()
        val channel = AtomicReference<GroupChannel>()
        // Fetched through the public getChannel API, unlike the feed channel above.
        GroupChannel.getChannel("room-1") { c, e -> channel.set(c ?: throw AssertionError("no channel: $e")) }
        waitFor("the channel") { channel.get() != null }
        val sent = AtomicReference<BaseMessage>()
        channel.get().sendUserMessage("토요일 7시 어때요?") { m, e -> sent.set(m ?: throw AssertionError("send failed: $e")) }
        waitFor("the message sent") { sent.get() != null }

        // Looks the message up by channel URL and by the id the server assigned, reading the cache
        // rather than the server.
        val cached = ChatFacade.sendbirdChatMain.channelManager.channelCacheManager.loadMessage("room-1", sent.get().messageId)
        assertEquals("토요일 7시 어때요?", cached?.message)

        // A custom-type filter reads back only the cached messages of that type.
        val joinNotice = AtomicReference<BaseMessage>()
        // A second message with custom type join; the earlier untyped message must not appear in
        // the filtered load.
        channel.get().sendUserMessage(UserMessageCreateParams("조인 모집").apply { customType = "join" }) { m, e -> joinNotice.set(m ?: throw AssertionError("send failed: $e")) }
        waitFor("the join message sent") { joinNotice.get() != null }
        // customTypes filters the cached load, so of the two sent messages only the join one is
        // expected.
        val byType = MessageListParams().apply { previousResultSize = 10; customTypes = listOf("join") }
        val listed = ChatFacade.sendbirdChatMain.channelManager.channelCacheManager.loadMessages(Long.MAX_VALUE, channel.get(), byType)
        assertEquals(listOf("조인 모집"), listed.map { it.message })
    }
}
