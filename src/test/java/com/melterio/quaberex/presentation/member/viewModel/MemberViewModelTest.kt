/*
 * Exercises MemberViewModel from the Koin graph against a local API server, signed in as 9001. It
 * covers blocking and then unblocking member 9002, and a host inviting 9002 to a group chat and
 * kicking them out. memberPage resolves a view model, loads a member without posts and waits until
 * the member is set.
 */
package com.melterio.quaberex.presentation.member.viewModel

import app.repository.ChatRepository
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class MemberViewModelTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn("9001")
    }

    /** Robolectric keeps static state between tests: the next AgmGlobal starts Koin again. */
    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun memberPage(userId: String) = GlobalContext.get().get<MemberViewModel>().also { vm ->
        vm.loadMember(userId, isLoadPost = false)
        waitFor("member $userId") { vm.memberLiveData.value != null }
    }

    @Test
    fun aMemberIsBlockedAndUnblocked() {
        val vm = memberPage("9002")
        assertEquals(false, vm.memberLiveData.value!!.blocked_by_me)

        vm.onBlockMemberClicked()
        waitFor("the block") { vm.memberLiveData.value!!.blocked_by_me == true }
        // A second memberPage call loads 9002 again from the server, so the block is confirmed as
        // stored and not only as local state.
        assertEquals(true, memberPage("9002").memberLiveData.value!!.blocked_by_me)

        vm.onUnblockMemberClicked()
        waitFor("the unblock") { vm.memberLiveData.value!!.blocked_by_me == false }
    }

    @Test
    fun theHostInvitesAMemberAndKicksThemOut() {
        val chats = GlobalContext.get().get<ChatRepository>()
        // Creates a group chat as 9001 and keeps its idx; the invite of 9002 is then confirmed on
        // the server before the kick-out.
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!
        chats.postInviteChatSingle(idx, listOf("9002")).blockingGet()
        assertTrue(chats.getChatByIdxSingle(idx).blockingGet().data!!.roundMembers!!.any { it.memId == "9002" })

        val vm = memberPage("9002")
        // The observer is attached before the click, so a result emitted when the kick-out
        // completes is not missed; any value counts as done.
        val done = vm.resultSubject.test()
        vm.onKickOutClicked(idx)
        waitFor("the kick-out") { done.valueCount() > 0 }
        // The room is read again from the server after the kick-out.
        assertEquals(false, chats.getChatByIdxSingle(idx).blockingGet().data!!.roundMembers!!.any { it.memId == "9002" })
    }
}
