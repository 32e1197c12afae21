/*
 * Tests the near-join view model directly, with no screen. setUp starts the API server from the
 * seed file, restarts Koin with the app modules and signs member 9001 in through the login
 * repository. The test creates a public join and reads it back through ChatRepository, both by its
 * channel URL and in a nearby listing. Its own waitFor runs queued main-looper work between polls.
 */
package com.melterio.quaberex.presentation.createNearJoin.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.ChatRepository
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.UserArea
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
class CreateNearJoinViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer(File("stubs/stubs/api/seed.json"))
        // Set before the Koin restart below, ahead of any repository being created.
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

    /**
     * Polls for up to ten seconds and fails with "timed out". Each pass idles the main looper so
     * posted results are delivered, then sleeps 20 ms to let background work progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPublicJoinIsCreatedWithTheInvitedMemberAndListedNearby() {
        val vm = get<CreateNearJoinViewModel>(CreateNearJoinViewModel::class.java)
        // Subscribed before the click so the channel URL emitted after creation is recorded.
        val urls = vm.channelUrlSubject.test()
        vm.onMemberAdded("9002")
        vm.onCreateNearJoinClicked(4, "토요일 라운딩", true, true, "초보 환영", UserArea(37.5, 127.0, "강남"), false)
        waitFor { urls.valueCount() > 0 }

        val chats = get<ChatRepository>(ChatRepository::class.java)
        val chat = chats.getChatByChannelUrlSingle(urls.values().single()).blockingGet().data!!
        assertEquals(listOf("토요일 라운딩", "초보 환영", "강남"), listOf(chat.title, chat.content, chat.locationName))
        // The signed-in creator is listed first, then the member added before creation.
        assertEquals(listOf("9001", "9002"), chat.roundMembers!!.map { it.memId })
        assertTrue(chat.isPublicRoom())

        // Queried at the join's own coordinates, the new chat must be among the nearby results.
        val nearby = chats.getChatListSingle(37.5, 127.0, true, "distance", 10, null, null).blockingGet().data!!.result!!
        assertTrue(nearby.any { it.chatUrl == chat.chatUrl })
    }
}
