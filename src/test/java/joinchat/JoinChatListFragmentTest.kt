/*
 * Robolectric tests of the community screen's chat tab. kimProsRoom starts the API server, signs
 * in member 9001 and creates a join room through ChatRepository. myChats then hosts
 * CommunityFragment, switches to the chat tab and hands its single listed row to the test. One
 * test checks the row's name, last message and time of day. The other taps the row and checks that
 * FriendsChatActivity is started with the room's channel URL. The chat host property is set only
 * in the test that posts a message, before the room is made.
 */
package joinchat

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.main.community.view.CommunityFragment
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.chat.ChatServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class JoinChatListFragmentTest {

    /**
     * Assigned only in kimProsRoom, and stopApp reads it, so every test must call kimProsRoom
     * first or teardown throws UninitializedPropertyAccessException.
     */
    private lateinit var server: ApiServer

    private val chat = ChatServer()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        chat.stop()
    }

    /** Kim Pro (9001, profile complete) signed in with a join room of his own; its channel URL. */
    private fun kimProsRoom(): String {
        server = startApi()
        // The seed member has a score and a statement; with a birthday the profile is complete.
        server.collections.getValue("members").first { it.get("mem_id").asString == "9001" }.addProperty("mem_birth", "19900101")
        signIn("9001")
        val chats = GlobalContext.get().get<ChatRepository>()
        // blockingGet waits for the repository's call; data!! and idx!! fail the test at once if
        // the answer holds no room.
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!
        // Reads the room back by its idx to get the channel URL. The URL is used to post the
        // message and is the extra checked when the chat opens.
        return chats.getChatByIdxSingle(idx).blockingGet().data!!.chatUrl!!
    }

    /** The community's chat tab opened with its one room listed. */
    private fun myChats(block: (AppCompatActivity, View) -> Unit) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
        val activity = controller.get()
        val community = CommunityFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, community).commitNow()
        // Clicking the tab container shows the chat tab, whose list is read below.
        community.requireView().findViewById<View>(R.id.chatTabContainer).performClick()

        val list = community.requireView().findViewById<RecyclerView>(R.id.joinChatRecyclerView)
        // Polls until the list is on screen with exactly one row. No row, or a second room, keeps
        // it waiting.
        waitFor("my chat listed") { list.isShown && list.childCount == 1 }
        // The empty-state container must be hidden once a room is listed.
        assertEquals(View.GONE, community.requireView().findViewById<View>(R.id.noJoinContainer).visibility)
        // Runs inside use, so the activity is still alive while the block asserts; the controller
        // is closed afterwards.
        block(activity, list.getChildAt(0))
    }

    @Test
    fun myChatShowsItsNameAndLastMessageOfToday() {
        // Starts ChatServer and points the chat SDK at its HTTP address before the room is
        // created.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        val url = kimProsRoom()
        // A message said in the room on the chat service.
        OkHttpClient().newCall(Request.Builder().url("${chat.addresses!!.http}/v3/group_channels/$url/messages")
            .post("""{"user_id": "9001", "message_type": "MESG", "message": "7시에 봬요"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        myChats { _, row ->
            assertEquals("주말 라운딩", row.findViewById<TextView>(R.id.chatNameTextView).text.toString())
            assertEquals("7시에 봬요", row.findViewById<TextView>(R.id.lastMessageTextView).text.toString())
            // Today's message shows its time of day ("오후 7:30"), not a date.
            assertTrue(row.findViewById<TextView>(R.id.timeTextView).text.toString(), row.findViewById<TextView>(R.id.timeTextView).text.matches(Regex(".+ \\d{1,2}:\\d\\d")))
        }
    }

    @Test
    fun myChatIsListedAndOpens() {
        val url = kimProsRoom()
        myChats { activity, row ->
            row.findViewById<View>(R.id.container).performClick()

            lateinit var next: Intent
            // nextStartedActivity takes the queued intent off the shadow, so also keeps it in next
            // while waitFor polls.
            waitFor("the chat opened") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(FriendsChatActivity::class.java.name, next.component!!.className)
            // The extra must equal the URL returned by kimProsRoom.
            assertEquals(url, next.getStringExtra(IntentExtras.EDATA_CHANNEL_URL))
        }
    }
}
