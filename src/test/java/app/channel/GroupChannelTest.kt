/*
 * Exercises group channels in the chat SDK against a local stub chat server under Robolectric.
 * Before each test it starts the server and points the SDK at it through a system property. It
 * then creates channel room-1 for users 9001 and 9002 through the server's REST API and connects
 * as 9001. Teardown disconnects, then stops Koin and the server, in that order. SDK callbacks
 * write into atomic references or counters, and waitFor polls them so that assertions run only
 * after the callback has fired.
 */
package app.channel

import app.member2.User
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import app.response.ChatFacade
import chat.handler.FileSendResultCallback
import chat.handler.GroupChannelHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.melterio.quaberex.waitFor
import error.SendbirdException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.chat.ChatServer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class GroupChannelTest {

    /**
     * One stub server per test instance; it is started in setUp and started again partway through
     * the resend test.
     */
    private val chat = ChatServer()
    /**
     * Base URL of the running stub, used by the SDK through the property and by chatApi for
     * server-side setup.
     */
    private lateinit var host: String

    @Before
    fun setUp() {
        host = chat.start().http
        // Set before connecting, so the SDK's requests go to the stub.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, host)
        // The channel must exist on the server before any test fetches it; its name is what
        // aChannelFetchedByUrlHasItsMembers checks.
        chatApi("group_channels", """{"channel_url":"room-1","user_ids":["9001","9002"],"name":"주말 라운딩"}""")
        connect()
    }

    private fun connect() {
        val user = AtomicReference<User>()
        // A null user turns the callback's error into an AssertionError, and the reference stays
        // unset.
        ChatFacade.connect("9001", null) { u, e -> user.set(u ?: throw AssertionError("connect failed: $e")) }
        waitFor("the connect") { user.get() != null }
    }

    @After
    fun stopApp() {
        var done = false
        ChatFacade.disconnect { done = true }
        waitFor("the disconnect") { done }
        // Runs after the disconnect has completed, so the next test starts without this test's
        // global Koin context.
        stopKoin()
        chat.stop()
    }

    /**
     * Calls the stub's v3 REST API directly as server-side setup; the call blocks until the
     * response arrives, and the response is closed without its status being checked.
     */
    private fun chatApi(path: String, json: String, method: String = "POST") =
        OkHttpClient().newCall(Request.Builder().url("$host/v3/$path").method(method, json.toRequestBody("application/json".toMediaType())).build()).execute().close()

    /**
     * Turns the callback-style getChannel into a blocking call that returns the channel and the
     * error as a pair; each test expects one side of the pair to be null.
     */
    private fun fetch(url: String): Pair<GroupChannel?, SendbirdException?> {
        val result = AtomicReference<Pair<GroupChannel?, SendbirdException?>>()
        GroupChannel.getChannel(url) { channel, e -> result.set(channel to e) }
        waitFor("the channel of $url") { result.get() != null }
        return result.get()
    }

    @Test
    fun aChannelFetchedByUrlHasItsMembers() {
        val (channel, e) = fetch("room-1")
        assertEquals(null, e)
        assertEquals("주말 라운딩", channel!!.name)
        assertEquals(setOf("9001", "9002"), channel.members.map { it.userId }.toSet())
    }

    @Test
    fun editingAMessageThatAlreadyMentionedTheUserAddsNoMention() {
        val channel = fetch("room-1").first!!
        ChatFacade.sendbirdChatMain.context.isActive = true // in the foreground, where events reach the handlers
        val received = AtomicReference<BaseMessage>()
        val updated = AtomicReference<BaseMessage>()
        ChatFacade.addChannelHandler("edit", object : GroupChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) = received.set(message)
            override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) = updated.set(message)
        })
        // The server posts a message from 9002 that mentions 9001; it should reach the handler as
        // a received event and raise the unread mention count to 1.
        chatApi("group_channels/room-1/messages", """{"user_id":"9002","message":"@kimpro 토요일 7시 어때요?","mention_type":"users","mentioned_user_ids":["9001"]}""")
        waitFor("the mention") { received.get() != null }
        assertEquals(1, channel.unreadMentionCount)

        // Edits that same message by its id with PUT; the count staying at 1 after
        // onMessageUpdated shows that editing an already-counted mention adds nothing.
        chatApi("group_channels/room-1/messages/${received.get().messageId}", """{"user_id":"9002","message":"@kimpro 토요일 7시 어때요?!"}""", "PUT")
        waitFor("the edit") { updated.get() != null }
        // Removed before the final assertion, so the handler does not outlive this test.
        ChatFacade.removeChannelHandler("edit")
        assertEquals(1, channel.unreadMentionCount)
    }

    @Test
    fun aFeedChannelLoadedByUrlReachesItsHandler() {
        val result = AtomicReference<Pair<GroupChannel?, SendbirdException?>>()
        // Invokes the fetch task directly on a background thread with type FEED; the test expects
        // the channel's name back with a null error.
        thread { GetChannelTask(ChatFacade.sendbirdChatMain.channelManager, ChannelType.FEED, false, "room-1", false) { c, e -> result.set(c to e) }.invoke() }
        waitFor("the feed channel") { result.get() != null }
        assertEquals("주말 라운딩" to null, result.get().first?.name to result.get().second)
    }

    @Test
    fun aFailedRequestGivesItsHandlerTheServersError() {
        // A URL the stub never created: the callback gets no channel, plus the error code the
        // server returned.
        val (channel, e) = fetch("no-such-room")
        assertEquals(null, channel)
        assertEquals(400201, e!!.code)
    }

    @Test
    fun aMessageThatFailsToSendIsMarkedFailedAndResent() {
        val channel = fetch("room-1").first!!
        // A send on the lost connection fails at once, or, caught by a reconnect attempt, when its ack times out.
        ChatFacade.sendbirdChatMain.context.options.wsResponseTimeoutSec = 5
        // Stopping the server drops the connection, and waitFor proceeds only once the state has
        // left OPEN, so the send below runs while disconnected.
        chat.stop()
        waitFor("the connection lost") { ChatFacade.getConnectionState() != app.response.ConnectionState.OPEN }
        val failed = AtomicReference<Pair<UserMessage?, SendbirdException?>>()
        channel.sendUserMessage("토요일 7시 어때요?") { m, e -> failed.set(m to e) }
        waitFor("the send's result") { failed.get() != null }
        // The failed message is still handed back; it must carry FAILED status and be resendable,
        // and the assertion text includes the error code.
        val message = failed.get().first!!
        assertEquals(SendingStatus.FAILED, message.sendingStatus)
        assertTrue("error ${failed.get().second?.code} resendable", message.isResendable())

        // The server back (on another port, with the same state) and the user connected again, as the chat screen does.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        // Reconnecting after the new host is set sends the resend to the restarted server.
        connect()
        val resent = AtomicReference<Pair<UserMessage?, SendbirdException?>>()
        // resendMessage takes the failed message itself; success means a null error, SUCCEEDED
        // status and the original text.
        channel.resendMessage(message) { m, e -> resent.set(m to e) }
        waitFor("the resend's result") { resent.get() != null }
        assertEquals(null, resent.get().second)
        assertEquals(SendingStatus.SUCCEEDED to "토요일 7시 어때요?", resent.get().first!!.sendingStatus to resent.get().first!!.message)
    }

    @Test
    fun aFileGivenByItsUrlIsSentAsAFileMessage() {
        val channel = fetch("room-1").first!!
        val sent = AtomicReference<FileMessage>()
        val outcome = AtomicReference<String>()
        // The file is given as a URL on the stub rather than uploaded, and getPlainUrl must later
        // return exactly this URL.
        val params = FileMessageCreateParams().apply { fileUrl = "$host/files/1/score.png"; fileName = "score.png"; mimeType = "image/png" }
        // The callback has two onResult forms, one per message and one for the whole batch; the
        // test waits on the batch form.
        channel.sendFileMessages(listOf(params), object : FileSendResultCallback {
            override fun onResult(message: FileMessage?, e: SendbirdException?) = sent.set(message ?: throw AssertionError("send failed: $e"))
            override fun onResult(e: SendbirdException?) = outcome.set("done, error $e")
        })
        waitFor("the sends' result") { outcome.get() != null }
        assertEquals("done, error null", outcome.get())
        assertEquals("$host/files/1/score.png", sent.get().getPlainUrl())
    }

    @Test
    fun aBatchOfFilesEndsWhenOneFailsBeforeItsMessageExists() {
        val channel = fetch("room-1").first!!
        val errors = AtomicInteger()
        val outcome = AtomicReference<String>()
        val good = FileMessageCreateParams().apply { fileUrl = "$host/files/1/score.png"; fileName = "score.png"; mimeType = "image/png" }
        // An empty FileMessageCreateParams comes ahead of a valid one; the test expects exactly
        // one per-message error and a batch result whose error is null.
        channel.sendFileMessages(listOf(FileMessageCreateParams(), good), object : FileSendResultCallback {
            override fun onResult(message: FileMessage?, e: SendbirdException?) { if (e != null) errors.incrementAndGet() }
            override fun onResult(e: SendbirdException?) = outcome.set("done, error $e")
        })
        waitFor("the sends' result") { outcome.get() != null }
        assertEquals(1 to "done, error null", errors.get() to outcome.get())
    }
}
