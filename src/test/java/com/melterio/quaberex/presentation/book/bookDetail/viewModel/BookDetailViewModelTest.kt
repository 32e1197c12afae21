/*
 * Builds BookDetailViewModel directly from a Koin graph wired to a local ApiServer and follows one
 * booking through it. initBookId must report the book type together with the id, loadBookItem must
 * fill bookLiveData, and onHideButtonClicked must emit true and drop the booking from the
 * repository's first page. setUp fixes the order: start the server, point AgmGlobal at its URL,
 * replace the app's Koin, then log in. That way every repository the view model receives talks to
 * this server as a logged-in user.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import android.app.Application
import android.os.Looper
import com.melterio.quaberex.bookOnTheServer
import org.robolectric.RuntimeEnvironment
import app.repository.BookRepository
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BookDetailViewModelTest {

    private val server = ApiServer()
    private val application: Application = RuntimeEnvironment.getApplication()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        // start(0) returns the base URL, which is handed both to AgmGlobal and to bookRoom.
        baseUrl = server.start(0)
        AgmGlobal.setAPIMode(baseUrl)
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // startKoin throws if a Koin context is already running, so the stopKoin just before it is
        // required.
        startKoin { androidContext(application); modules(appModules) }
        // blockingGet makes the login finish before any test body runs.
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7001").blockingGet()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** A booking made the way the booking web page hands it to the server. */
    private fun bookRoom() = bookOnTheServer(baseUrl, "shop_id" to "S100", "book_date" to LocalDate.now().plusDays(1).toString(), "book_time" to "10:00:00")

    /**
     * Polls condition for up to 10 seconds. Each round idles the main looper so tasks posted to
     * the main thread run, then sleeps 20 ms so background work can progress. Once the deadline
     * passes, the assertion fails with "timed out".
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
    fun bookingFromTheServerIsShownThenHidden() {
        val bookId = bookRoom()
        // Built by hand from nine Koin-provided dependencies, passed in constructor order.
        val vm = BookDetailViewModel(get<android.content.Context>(android.content.Context::class.java), get<BookRepository>(BookRepository::class.java),
            get<app.repository.QuaberexRepository>(app.repository.QuaberexRepository::class.java), get<app.repository.AppConfigRepository>(app.repository.AppConfigRepository::class.java),
            get<app.repository.LessonUseCase>(app.repository.LessonUseCase::class.java), get<app.repository.LocationRepository>(app.repository.LocationRepository::class.java),
            get<app.repository.PaymentRepository>(app.repository.PaymentRepository::class.java), get<app.repository.ContentRepository>(app.repository.ContentRepository::class.java),
            get<app.repository.MemberRepository>(app.repository.MemberRepository::class.java))
        // The observer is subscribed before initBookId, so a value emitted during that call is
        // recorded.
        val type = vm.bookTypeSubject.test()
        vm.initBookId(bookId)
        waitFor { type.values().isNotEmpty() }
        // The second element of the first emitted pair must be the id that was passed in.
        assertEquals(bookId, type.values().first().second)

        vm.loadBookItem(true)
        waitFor { vm.bookLiveData.value != null }
        assertEquals("Gangnam Screen Golf", vm.bookLiveData.value!!.shop_name)

        val hidden = vm.hideResultSubject.test()
        vm.onHideButtonClicked()
        waitFor { hidden.values().isNotEmpty() }
        hidden.assertValue(true)
        // Page 0 with a size of 20 is read straight from the repository, and the hidden booking
        // must be absent from it.
        val listed = get<BookRepository>(BookRepository::class.java).getBookListSingle(0, 20).blockingGet()
        assertTrue(listed.results.none { it.book_id == bookId })
    }
}
