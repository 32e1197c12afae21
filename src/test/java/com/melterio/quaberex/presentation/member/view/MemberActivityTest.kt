/*
 * Drives the member page for member 9002 against a local API server and a local chat server. It
 * checks that the chat button creates a one-to-one room only between members who follow each
 * other, and that scrolling to the end loads another page of posts. setUp points the chat SDK at
 * the chat server through a system property and gives the seed member 9001 a birthday. Teardown
 * disconnects chat first, then stops Koin and both servers. memberPage waits for the member to
 * load, presses chat, then runs the test's checks.
 */
package com.melterio.quaberex.presentation.member.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonParser
import com.melterio.quaberex.R
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import app.repository.MemberRepository
import app.response.ChatFacade
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import stubs.chat.ChatServer

@RunWith(RobolectricTestRunner::class)
class MemberActivityTest {

    private lateinit var server: ApiServer
    private val chat = ChatServer()

    /** The member page leaves the chat connection open; the next test's app starts without it. */
    @After
    fun stopApp() {
        ChatFacade.disconnect(null)
        stopKoin()
        chat.stop()
        server.stop()
    }

    @Before
    fun setUp() {
        server = startApi()
        // Set before any activity is built, so a chat connection the page opens goes to the local
        // chat server's http address.
        System.setProperty(ChatServer.SDK_HOST_PROPERTY, chat.start().http)
        // The seed member has a score and a statement; with a birthday the profile is complete.
        server.collections.getValue("members").first { it.get("mem_id").asString == "9001" }.addProperty("mem_birth", "19900101")
    }

    private fun memberPage(block: (MemberActivity) -> Unit) {
        val intent = Intent().putExtra(IntentExtras.EDATA_MEMBER_USER_ID, "9002").putExtra(IntentExtras.EDATA_SOURCE, "near_join_list")
        Robolectric.buildActivity(MemberActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The chat button is pressed only once memberLiveData holds a member.
            waitFor("the member loaded") { activity.viewModel.memberLiveData.value != null }
            activity.findViewById<View>(R.id.chatButton).performClick()
            block(activity)
        }
    }

    @Test
    fun aOneToOneChatIsCreatedWithAFriendWhoFollowsBack() {
        signIn("9002")
        // Posted as 9002 and awaited, so 9002 follows 9001 before 9001 opens the page;
        // noChatWithAMemberWhoDoesNotFollowBack skips this step and gets the refusal.
        GlobalContext.get().get<MemberRepository>().postMemberFollow("9001").blockingGet()
        signIn("9001")
        memberPage {

            // singleOrNull stays null while there are no chats or several, so the wait ends only
            // on exactly one room with two members.
            waitFor("the chat on the app's server") { server.collections["chats"]?.singleOrNull()?.getAsJsonArray("members")?.size() == 2 }
            val room = server.collections.getValue("chats").single()
            assertEquals("ONE_TO_ONE", room.get("roomType").asString)
            assertEquals(listOf("9001", "9002"), room.getAsJsonArray("members").map { it.asString })
            // The room's chatUrl names the channel on the chat server; that server's member list
            // is compared as a set, so its order does not matter.
            val reply = OkHttpClient().newCall(Request.Builder().url("${chat.addresses!!.http}/v3/group_channels/${room.get("chatUrl").asString}").build()).execute()
            val members = JsonParser.parseString(reply.body!!.string()).asJsonObject.getAsJsonArray("members").map { it.asJsonObject.get("user_id").asString }
            assertEquals(setOf("9001", "9002"), members.toSet())
        }
    }

    @Test
    fun theNextPageOfPostsLoadsWhenThePageIsScrolledToItsEnd() {
        signIn("9002")
        // Twenty-one posts are written as 9002, so a first page of 20 leaves exactly one for the
        // next page.
        repeat(21) { GlobalContext.get().get<PostService>().postPost(content = "Round $it", point = 8, category = "R").blockingGet() }
        signIn("9001")
        Robolectric.buildActivity(MemberActivity::class.java, Intent().putExtra(IntentExtras.EDATA_MEMBER_USER_ID, "9002")).setup().use { controller ->
            val activity = controller.get()
            val posts = activity.findViewById<RecyclerView>(R.id.reviewRecyclerView)
            val page = activity.findViewById<ViewGroup>(R.id.scrollView)
            // canScrollVertically(1) shows the content is taller than the scroll view, so the
            // scroll below actually moves it.
            waitFor("the first page laid out") { posts.adapter?.itemCount == 20 && page.canScrollVertically(1) }
            // Scrolls to the height of the scroll view's only child, which is its bottom, and then
            // waits for the 21st post.
            page.scrollTo(0, page.getChildAt(0).height)
            waitFor("the next page") { posts.adapter?.itemCount == 21 }
        }
    }

    @Test
    fun noChatWithAMemberWhoDoesNotFollowBack() {
        signIn("9001")
        memberPage {
            // Without a follow from 9002, opening chat shows this toast and the API server holds
            // no chat.
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "서로 친구인 경우에만 대화하실 수 있어요!" }
            assertNull(server.collections["chats"]?.firstOrNull())
        }
    }
}
