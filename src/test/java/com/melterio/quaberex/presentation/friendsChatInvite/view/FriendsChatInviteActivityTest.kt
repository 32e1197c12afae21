/*
 * Runs the friends-chat invite screen end to end against a local API server and a local chat
 * server. Setup happens in a fixed order: a member signs in, a friend is stored, a group chat is
 * created through the app's ChatRepository, and ChatFacade is connected. Only then is
 * FriendsChatInviteActivity launched with that chat's channel URL. The test checks the friend and
 * clicks 초대, then reads the channel's members straight from the chat server. stopApp undoes the
 * setup in reverse.
 */
package com.melterio.quaberex.presentation.friendsChatInvite.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import app.response.ChatFacade
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.melterio.quaberex.signIn
import com.melterio.quaberex.storeFriend
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import com.google.gson.JsonParser
import org.junit.After
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import stubs.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class FriendsChatInviteActivityTest {

    /**
     * Assigned at the start of the test rather than at construction.
     */
    private lateinit var server: ApiServer
    private val chat = ChatServer()

    @After
    fun stopApp() {
        ChatFacade.disconnect(null)
        stopKoin()
        chat.stop()
        server.stop()
    }

    /**
     * Calls the chat server's HTTP API under /v3/ and returns the body text. Leaving json null
     * sends no body, as a GET needs. chat.addresses must be non-null, so the chat server has to be
     * started first.
     */
    private fun chatApi(method: String, path: String, json: String? = null) =
        OkHttpClient().newCall(Request.Builder().url("${chat.addresses!!.http}/v3/$path").method(method, json?.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    /**
     * Flattens the view tree depth-first, each parent before its children. For example, a decor
     * view holding a layout that holds a button gives [decor, layout, button].
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theCheckedFriendIsInvitedAndTheScreenCloses() {
        server = startApi()
        // The chat server is started, and its HTTP address is published under SDK_HOST_PROPERTY
        // before the sign-in and the connect below run.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        signIn("9001")
        storeFriend("9002")
        // The join room of 9001, made as the app makes it; the app's server makes its chat channel.
        val channelUrl = GlobalContext.get().get<ChatRepository>().createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.chatUrl!!
        var connected = false
        // connected turns true only when the callback reports no error, so a failed connect makes
        // the wait below time out.
        ChatFacade.connect("9001", null) { _, e -> connected = e == null }
        waitFor("the chat connection") { connected }
        val intent = Intent().putExtra(IntentExtras.EDATA_CHANNEL_URL, channelUrl)
        Robolectric.buildActivity(FriendsChatInviteActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            lateinit var list: ListView
            // The list is found by type, as the first ListView in the window, and is captured
            // inside the condition once it exists.
            waitFor("the invite list") { views(activity.window.decorView).filterIsInstance<ListView>().firstOrNull()?.also { list = it } != null }
            waitFor("the friend listed") { list.adapter.count == 1 }
            assertEquals("Lee Pro", list.adapter.getItem(0).toString())

            list.setItemChecked(0, true)
            // single fails unless exactly one button reads 초대.
            views(activity.window.decorView).filterIsInstance<Button>().single { it.text == "초대" }.performClick()
            waitFor("the screen closed") { activity.isFinishing }
            // Membership is read from the chat server itself, not from the app's own state.
            val members = JsonParser.parseString(chatApi("GET", "group_channels/$channelUrl/members")).asJsonObject.getAsJsonArray("members")
            assertTrue(members.any { it.asJsonObject.get("user_id").asString == "9002" })
        }
    }
}
