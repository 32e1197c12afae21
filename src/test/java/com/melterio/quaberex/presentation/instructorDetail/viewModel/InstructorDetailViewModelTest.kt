/*
 * Tests InstructorDetailViewModel directly under Robolectric, without an activity. Each test
 * starts a stub API server, points the app at it, replaces the app's Koin with one built from
 * appModules, and logs a user in. View models are then built from Koin's objects, and asynchronous
 * results are awaited by running the main looper until a condition holds.
 */
package com.melterio.quaberex.presentation.instructorDetail.viewModel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import app.repository.LoginRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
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

@RunWith(RobolectricTestRunner::class)
class InstructorDetailViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer()
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7002").blockingGet()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Each call builds a new view model that shares no state with earlier ones, so a second
     * instance must load its data from the server again.
     */
    private fun viewModel() = InstructorDetailViewModel(get(Context::class.java), get(LessonUseCase::class.java),
        get(InquiryRepository::class.java), get(AppConfigRepository::class.java), get(RxSharedPreferences::class.java))

    /**
     * Polls every 20 ms for up to 10 s and runs pending main-looper tasks each round so LiveData
     * updates are delivered. It fails with "timed out" rather than hanging.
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
    fun instructorIsShownAndALikeIsKeptAcrossReloads() {
        val vm = viewModel()
        vm.initInstructor(1)
        waitFor { vm.instructorLiveData.value != null }
        assertEquals("Kim Pro", vm.instructorLiveData.value!!.name)
        assertEquals(false, vm.likeLiveData.value!!.second)

        vm.likeButtonClicked()
        // Waits until the pair's first element turns false or its second turns true, whichever the
        // like request produces.
        waitFor { vm.likeLiveData.value?.first == false || vm.likeLiveData.value?.second == true }

        // A fresh view model reloading instructor 1 shows the like only if it was stored on the
        // server.
        val reopened = viewModel()
        reopened.initInstructor(1)
        waitFor { reopened.instructorLiveData.value != null }
        assertEquals(true, reopened.likeLiveData.value!!.second)
    }

    @Test
    fun aDrivingRangeEntryIsNotLoadedAsAnInstructor() {
        // Index 1 is the second seeded instructor entry; giving it a driving range id makes
        // loading id 2 take the driving-range path.
        server.collections.getValue("instructors")[1].addProperty("driving_range_id", "D200")
        val vm = viewModel()
        val handedOn = vm.isDrivingRangeSubject.test()
        vm.initInstructor(2)
        waitFor { handedOn.valueCount() > 0 }
        // The subject hands on the id itself, and the instructor data stays unset.
        handedOn.assertValue(2)
        assertEquals(null, vm.instructorLiveData.value)
    }
}
