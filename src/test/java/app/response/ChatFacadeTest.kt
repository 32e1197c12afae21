/*
 * Starts a stub chat server and registers a user there over HTTP. It then connects through
 * ChatFacade and checks the user, the connection state and the currentUser it reports. Each test
 * ends by disconnecting and waiting for the callback before Koin and the server stop, so the next
 * test starts disconnected.
 */
package app.response

import app.member2.User
import com.melterio.quaberex.waitFor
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
import stubs.chat.ChatServer
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class ChatFacadeTest {

    private val chat = ChatServer()

    @After
    fun stopApp() {
        var done = false
        ChatFacade.disconnect { done = true }
        waitFor("the disconnect") { done }
        stopKoin()
        chat.stop()
    }

    @Test
    fun aUserConnectsThroughTheFacadeAndIsTheCurrentUser() {
        val host = chat.start().http
        // The SDK reads the stub's host from this system property, so it is set before connect.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, host)
        // The user is created with a nickname first, so connect has a user with a name to return.
        val put = Request.Builder().url("$host/v3/users/9001").put("""{"nickname":"민수"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(put).execute().close()

        val user = AtomicReference<User>()
        ChatFacade.connect("9001", null) { u, e -> user.set(u ?: throw AssertionError("connect failed: $e")) }
        waitFor("the connected user") { user.get() != null }

        assertEquals("9001" to "민수", user.get().userId to user.get().nickname)
        assertEquals(ConnectionState.OPEN, ChatFacade.getConnectionState())
        assertEquals("9001", ChatFacade.currentUser?.userId)
    }
}
