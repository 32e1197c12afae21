/*
 * Hosts NearJoinFragment in a bare AppCompatActivity, against a server from startApi. Before each
 * test, 9002 creates a public group chat at AgmGlobal's default position and then 9001 signs in.
 * One test joins that room through its list row and sheet, then checks that FriendsChatActivity
 * opens with the room's channel URL and that both members are stored in order. The other test
 * opens the order sheet and switches the hide-private-rooms filter from on to off.
 */
package com.melterio.quaberex.presentation.main.community.nearJoin.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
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
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class NearJoinFragmentTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        // 9002 opens a public room near the default position; 9001 looks for joins there.
        signIn("9002")
        // blockingGet makes sure the room exists before the second signIn, so it is created while
        // 9002 is signed in.
        GlobalContext.get().get<ChatRepository>()
            .createGroupChatSingle(4, "토요일 라운딩", "초보 환영", true, true, AgmGlobal.DEFAULT_LAT, AgmGlobal.DEFAULT_LNG, "강남").blockingGet()
        signIn("9001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * Returns whatever the block returns; use closes the activity controller afterwards.
     */
    private fun <T> withFragment(block: (AppCompatActivity, NearJoinFragment) -> T) =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val fragment = NearJoinFragment.newInstance()
            // commitNow rather than commit, so that requireView works as soon as the block runs.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            block(activity, fragment)
        }

    @Test
    fun aMemberJoinsANearbyRoomAndItsChatOpens() = withFragment { activity, fragment ->
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.joinRecyclerView)
        waitFor("the room listed") { list.childCount > 0 }
        assertEquals("토요일 라운딩", list.getChildAt(0).findViewById<TextView>(R.id.joinTitleTextView).text.toString())

        list.getChildAt(0).findViewById<View>(R.id.joinFakeLayout).performClick()
        waitFor("the room sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val join = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.joinButton)
        assertEquals("채팅방 입장하기", join.text.toString())
        join.performClick()

        lateinit var next: android.content.Intent
        // The intent is kept as it is polled, because nextStartedActivity removes it from the
        // queue.
        waitFor("the chat opened") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(FriendsChatActivity::class.java.name, next.component!!.className)
        val room = server.collections.getValue("chats").single()
        assertEquals(room.get("chatUrl").asString, next.getStringExtra(IntentExtras.EDATA_CHANNEL_URL))
        // The order matters: 9002, who created the room, comes first, and 9001, who joined, comes
        // second.
        assertEquals(listOf("9002", "9001"), room.getAsJsonArray("members").map { it.asString })
    }

    @Test
    fun theHidePrivateRoomsFilterIsSwitchedOff() = withFragment { _, fragment ->
        fragment.requireView().findViewById<View>(R.id.nearJonOrderContainer).performClick()
        waitFor("the order sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        val state = sheet.findViewById<TextView>(R.id.publicFilterTextView)
        // The filter starts switched on; its text is polled because it may be filled in after the
        // sheet shows.
        waitFor("the filter shown on") { state.text == "비공개 모임 숨기기 적용 중" }

        sheet.findViewById<View>(R.id.publicJoinFilterContainer).performClick()
        waitFor("the filter shown off") { state.text == "비공개 모임 숨기기 미적용 중" }
    }
}
