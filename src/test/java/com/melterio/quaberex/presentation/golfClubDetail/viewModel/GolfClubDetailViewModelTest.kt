/*
 * Tests GolfClubDetailViewModel without any screen. setUp starts an ApiServer and hands it to
 * AgmGlobal.setAPIMode, then restarts Koin on appModules so the view model and its repositories
 * are built afterwards. The first test checks that onDateClicked splits the club's tees for the
 * picked day only. The second checks that a tee inquiry is emitted on inquirySubject and stored by
 * the server. The private waitFor drives the main looper while it polls.
 */
package com.melterio.quaberex.presentation.golfClubDetail.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
class GolfClubDetailViewModelTest {

    /**
     * Assigned in setUp, before Koin is restarted.
     */
    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer()
        // Runs before Koin is restarted, so anything appModules builds is created after the API
        // mode is set.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // androidContext lets modules that need a Context resolve the test application.
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls the condition for up to 10,000 ms, failing with "timed out" once the deadline passes.
     * Between checks it runs the main looper's pending tasks, such as LiveData updates, and sleeps
     * 20 ms so background work can progress. If the condition already holds, it returns at once
     * without idling.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Taken in the same zone the activity test uses for its launch date, so the date does not
     * depend on the machine's zone.
     */
    private val today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Seoul"))

    @Test
    fun teesAreListedForThePickedDateOnly() {
        val vm = get<GolfClubDetailViewModel>(GolfClubDetailViewModel::class.java)
        vm.setGolfClubIdx(1)
        // Waits for the club data to load. The date clicks below are asserted right away, without
        // waiting, so their lists are expected to be set synchronously from this loaded data.
        waitFor { vm.golfClubShopLiveData.value != null }

        // The seed's two tees of the server's first day start at 07:10 and 08:20, both before ten o'clock; the next day has one.
        vm.onDateClicked(today.toString())
        assertEquals(listOf("T1", "T2"), vm.firstTeeTimeListLiveData.value!!.map { it.id })
        // The second list is set to an empty list, not left null.
        assertEquals(0, vm.secondTeeTimeListLiveData.value!!.size)

        vm.onDateClicked(today.plusDays(1).toString())
        assertEquals(listOf("T3"), vm.firstTeeTimeListLiveData.value!!.map { it.id })
    }

    @Test
    fun aTeeInquiryReachesTheServerAndIsHandedToTheScreenForTheManagersSms() {
        // Signs in before the view model is resolved and before any inquiry is made.
        com.melterio.quaberex.signIn()
        val vm = get<GolfClubDetailViewModel>(GolfClubDetailViewModel::class.java)
        // Subscribed before the tap, so an emission made during onTeeInquiryClicked is recorded.
        val asked = vm.inquirySubject.test()
        vm.setGolfClubIdx(1)
        waitFor { vm.golfClubShopLiveData.value != null }
        vm.onDateClicked(today.toString())
        vm.onTeeInquiryClicked(vm.firstTeeTimeListLiveData.value!!.first())
        waitFor { asked.valueCount() == 1 }
        // Each emitted value is a pair whose first element is the asked tee.
        assertEquals("T1", asked.values().single().first.id)
        assertEquals("T1", server.collections.getValue("teeInquiries").single().get("lastInquiryTeeIdx").asString)
    }
}
