package com.melterio.quaberex.presentation.book.bookList.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.LoginRepository
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import preferences.PreferenceStore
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
        baseUrl = server.start(0)
        AgmGlobal.setAPIMode(baseUrl)
        stopKoin() // the app (AgmGlobal) has started its own Koin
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
        val key = PreferenceHelper.getPreferenceString(app, IntentExtras.PREF_QUABEREX_API_KEY, "")
        val form = FormBody.Builder().add("shop_id", "S200")
            .add("book_date", LocalDate.now().plusDays(2).toString()).add("book_time", "19:00:00").build()
        val reply = OkHttpClient().newCall(Request.Builder().url("$baseUrl/api/booking")
            .header("Authorization", "Token $key").post(form).build()).execute()
        val bookId = JsonParser.parseString(reply.body!!.string()).asJsonObject.get("book_id").asString

        val vm = BookListViewModel(get(BookRepository::class.java), get(AppConfigRepository::class.java), get(PreferenceStore::class.java))
        val pages = vm.bookListSubject.test()
        vm.loadItem(true)
        val end = System.currentTimeMillis() + 10_000
        while (pages.values().isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val (refreshed, books) = pages.values().first()
        assertTrue(refreshed)
        val book = books.single { it.book_id == bookId }
        assertEquals("Yeoksam Golf Zone Park", book.shop_name)
    }
}
