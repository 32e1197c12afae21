/*
 * Tests BookListViewModel built directly from Koin against a local ApiServer with a logged-in
 * member. The first test checks that loadItem(true) publishes a refreshed page containing a
 * booking made on the server. The second saves a filter while the first page is still loading and
 * requires the latest published page to follow that filter. Both tests poll the test observer on
 * bookListSubject, idling the main looper until a 10-second deadline. setUp points AgmGlobal at
 * the server and restarts Koin before logging in, so every repository reaches this server.
 */
package com.melterio.quaberex.presentation.book.bookList.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.bookOnTheServer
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
import com.f2prateek.rx.preferences2.RxSharedPreferences
import stubs.api.ApiServer
import util.appModules
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BookListViewModelTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        // start(0) returns the base URL that AgmGlobal and bookOnTheServer both use.
        baseUrl = server.start(0)
        AgmGlobal.setAPIMode(baseUrl)
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // startKoin would throw while the app's own context is still running, which is why it
        // comes after stopKoin.
        startKoin { androidContext(app); modules(appModules) }
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7001").blockingGet()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun bookingTheServerHoldsIsListed() {
        // Booked the way the booking web page hands a booking to the server.
        val bookId = bookOnTheServer(baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().plusDays(2).toString(), "book_time" to "19:00:00")

        // The view model is built by hand from three Koin-provided dependencies.
        val vm = BookListViewModel(get(BookRepository::class.java), get(AppConfigRepository::class.java), get(RxSharedPreferences::class.java))
        val pages = vm.bookListSubject.test()
        vm.loadItem(true)
        // Idles the main looper every 20 ms until the first page arrives, failing after 10
        // seconds.
        val end = System.currentTimeMillis() + 10_000
        while (pages.values().isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Each emitted value pairs a refresh flag with the books. The first value must come from
        // the refreshing load.
        val (refreshed, books) = pages.values().first()
        assertTrue(refreshed)
        // single fails if the booking is missing or appears twice.
        val book = books.single { it.book_id == bookId }
        assertEquals("Yeoksam Golf Zone Park", book.shop_name)
    }

    @Test
    fun filtersSavedWhileAPageLoadsReloadTheList() {
        // Two bookings at S200: one three months in the past and one two days ahead.
        val oldId = bookOnTheServer(baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().minusMonths(3).toString(), "book_time" to "19:00:00")
        val newId = bookOnTheServer(baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().plusDays(2).toString(), "book_time" to "19:00:00")

        val vm = BookListViewModel(get(BookRepository::class.java), get(AppConfigRepository::class.java), get(RxSharedPreferences::class.java))
        val pages = vm.bookListSubject.test()
        vm.loadItem(true)
        // Saved before the first page has come back: the list must follow the new filter.
        vm.onFilterSaveButtonClicked("최근 30일", LocalDate.now().year, LocalDate.now().monthValue, "전체", false)
        // The year and month passed to the filter above are today's.
        val end = System.currentTimeMillis() + 10_000
        // The loop keeps waiting while no page has arrived yet (null is not false) or the latest
        // page still holds the old booking. It ends only when the latest page exists and lacks
        // oldId.
        while (pages.values().lastOrNull()?.second?.any { it.book_id == oldId } != false) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The upcoming booking must still be on that page, which shows the list was reloaded under
        // the filter and not just emptied.
        assertTrue(pages.values().last().second.any { it.book_id == newId })
    }
}
