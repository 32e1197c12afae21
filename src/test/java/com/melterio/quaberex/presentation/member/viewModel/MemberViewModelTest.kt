package com.melterio.quaberex.presentation.member.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.ChatRepository
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MemberViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer(File("stubs/stubs/api/seed.json"))
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("9001").blockingGet()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun memberPage(userId: String) = get<MemberViewModel>(MemberViewModel::class.java).also { vm ->
        vm.loadMember(userId, isLoadPost = false)
        waitFor { vm.memberLiveData.value != null }
    }

    @Test
    fun aMemberIsBlockedAndUnblocked() {
        val vm = memberPage("9002")
        assertEquals(false, vm.memberLiveData.value!!.blocked_by_me)

        vm.onBlockMemberClicked()
        waitFor { vm.memberLiveData.value!!.blocked_by_me == true }
        assertEquals(true, memberPage("9002").memberLiveData.value!!.blocked_by_me)

        vm.onUnblockMemberClicked()
        waitFor { vm.memberLiveData.value!!.blocked_by_me == false }
    }

    @Test
    fun theHostInvitesAMemberAndKicksThemOut() {
        val chats = get<ChatRepository>(ChatRepository::class.java)
        val idx = chats.createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet().data!!.idx!!
        chats.postInviteChatSingle(idx, listOf("9002")).blockingGet()
        assertTrue(chats.getChatByIdxSingle(idx).blockingGet().data!!.roundMembers!!.any { it.memId == "9002" })

        val vm = memberPage("9002")
        val done = vm.resultSubject.test()
        vm.onKickOutClicked(idx)
        waitFor { done.valueCount() > 0 }
        assertEquals(false, chats.getChatByIdxSingle(idx).blockingGet().data!!.roundMembers!!.any { it.memId == "9002" })
    }
}
