/*
 * Exercises LessonInquiryCreateViewModel and InquiryDetailViewModel directly, built from Koin
 * objects against a local ApiServer. setUp must run in this order: point AgmGlobal at the server,
 * replace the app's Koin with appModules, log in through LoginRepository and store member id 7003
 * in preferences. The test creates an inquiry and reads it back through InquiryRepository. It then
 * posts a chat message on that inquiry and waits until the message appears in the chat list
 * subject.
 */
package com.melterio.quaberex.presentation.lessonInquiryCreate.viewModel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import app.repository.LoginRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.inquiryDetail.viewModel.InquiryDetailViewModel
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

@RunWith(RobolectricTestRunner::class)
class LessonInquiryCreateViewModelTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // start(0) lets the server take a free port, and its result goes to setAPIMode before Koin
        // builds the repositories.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
        // blockingGet waits for the login to finish, so the member exists before the preference
        // below is written.
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7003").blockingGet()
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7003")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls the condition, idling the main looper between tries so posted results are delivered,
     * and fails the test after 10 seconds; the 20 ms sleep gives background threads time to
     * progress.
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
    fun aLessonInquiryIsCreatedAndAMessageSentInItsChat() {
        val create = LessonInquiryCreateViewModel(get(Context::class.java), get(InquiryRepository::class.java),
            get(LessonUseCase::class.java), get(AppConfigRepository::class.java), get(RxSharedPreferences::class.java))
        // Subscribed before onInquiryClicked so that the id emitted by the creation is recorded.
        val created = create.inquiryIdSubject.test()
        create.onInquiryClicked(1, "Golfer", "30~39", "100", "MON", "AM", "kakao")
        waitFor { created.valueCount() > 0 }
        // single() fails if the click emitted more than one id.
        val inquiryId = created.values().single()

        val inquiry = get<InquiryRepository>(InquiryRepository::class.java).getInquiryDetailSingle(inquiryId).blockingGet()
        assertEquals(1, inquiry.instructor?.id)

        val chat = InquiryDetailViewModel(get(Context::class.java), get(InquiryRepository::class.java),
            get(AppConfigRepository::class.java), get(LessonUseCase::class.java), get(RxSharedPreferences::class.java))
        // test() records every emitted list; the wait below checks only the latest one for the
        // posted content.
        val messages = chat.inquiryChatListSubject.test()
        chat.setInquiryId(inquiryId)
        chat.onAddInquiryClicked("Is Saturday morning free?")
        waitFor { messages.values().lastOrNull()?.any { it.content == "Is Saturday morning free?" } == true }
    }
}
