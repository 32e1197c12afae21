/*
 * Tests the screen for picking friends to invite into a chat, against stub app and chat servers.
 * setUp signs in as 9001, stores 9002 as a friend and connects the chat client, then waits for the
 * connection callback. Each test makes a room with room() and opens the screen on its channel with
 * start(). Picking a friend who is not in the room enables the invite and returns their id to the
 * caller. Picking one who is already in the room is refused with a toast.
 */
package com.melterio.quaberex.presentation.chatMemberList.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.repository.ChatRepository
import app.response.ChatFacade
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.storeFriend
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer
import stubs.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class ChatMemberListActivityTest {

    private lateinit var server: ApiServer
    private val chat = ChatServer()

    @Before
    fun setUp() {
        server = startApi()
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        signIn("9001")
        // 9002 is a friend, as a visit to the member's page stores them.
        storeFriend("9002")
        // The chat room is open and connected, as FriendsChatActivity leaves it.
        var connected = false
        // The callback sets connected only when it reports no error; a failed connect leaves it
        // false, and waitFor times out.
        ChatFacade.connect("9001", null) { _, e -> connected = e == null }
        waitFor("the chat connection") { connected }
    }

    @After
    fun stopApp() {
        // The chat client is disconnected before Koin and the servers stop.
        ChatFacade.disconnect(null)
        stopKoin()
        chat.stop()
        server.stop()
    }

    /** A join room of 9001 with [invited], made as the app makes it (the app's server makes its chat channel); its channel URL. */
    private fun room(vararg invited: String): String {
        val chats = GlobalContext.get().get<ChatRepository>()
        // The room's idx and chatUrl both come from the creation reply. With no invited ids the
        // invite call is skipped, so room() then gives a room whose only member is 9001.
        val room = chats.createGroupChatSingle(4, "라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!
        if (invited.isNotEmpty()) chats.postInviteChatSingle(room.idx!!, invited.toList()).blockingGet()
        return room.chatUrl!!
    }

    /**
     * The join limit of 4 goes in as the screen's extra next to the channel URL.
     */
    private fun start(channelUrl: String) = Robolectric.buildActivity(ChatMemberListActivity::class.java,
        Intent().putExtra(ChatMemberListActivity.EDATA_CHANNEL_URL, channelUrl).putExtra(ChatMemberListActivity.EDATA_JOIN_LIMIT, 4)).setup()

    private fun friendRow(activity: ChatMemberListActivity): View {
        val list = activity.findViewById<RecyclerView>(R.id.contactRecyclerView)
        // Rows appear only after the friends load. The first row is taken to be 9002, the only
        // stored friend.
        waitFor("the friends listed") { list.childCount > 0 }
        return list.getChildAt(0).findViewById(R.id.kakaoContainer)
    }

    @Test
    fun aFriendIsPickedAndHandedBackToInvite() {
        start(room()).use { controller ->
            val activity = controller.get()
            // The room's only member is 9001, so the channel's members come as an empty selection.
            waitFor("the channel's members") { activity.viewModel.selectedMemberListLiveData.value != null }
            friendRow(activity).performClick()
            // The selected state of shareTextView is how the screen shows that an invite can now
            // be sent.
            waitFor("the invite possible") { activity.findViewById<View>(R.id.shareTextView).isSelected }

            activity.findViewById<View>(R.id.shareTextView).performClick()
            waitFor("the result") { activity.isFinishing }
            // The result carries the picked ids as a String array under invite_user_id, here
            // exactly 9002.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertArrayEquals(arrayOf("9002"), shadowOf(activity).resultIntent.getStringArrayExtra("invite_user_id"))
        }
    }

    @Test
    fun aFriendAlreadyInTheChatCannotBePicked() {
        start(room("9002")).use { controller ->
            val activity = controller.get()
            // Waits for a non-empty selection, because with 9002 in the room the channel's members
            // include them before the pick.
            waitFor("the channel's members") { activity.viewModel.selectedMemberListLiveData.value?.isNotEmpty() == true }
            friendRow(activity).performClick()
            // The refusal comes as a toast, and the invite stays unselected.
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "현재 대화 중인 상대는 선택 불가합니다!" }
            assertFalse(activity.findViewById<View>(R.id.shareTextView).isSelected)
        }
    }
}
