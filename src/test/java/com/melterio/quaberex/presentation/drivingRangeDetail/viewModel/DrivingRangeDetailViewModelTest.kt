/*
 * Drives DrivingRangeDetailViewModel against a local ApiServer. Each test starts the server,
 * restarts Koin with appModules and signs member 7001 in. It then builds a view model from Koin
 * and returns it only once both the range and the pass subscription info have loaded. Tests attach
 * test observers to the view model's subjects right before the action, then assert what that one
 * action emitted. waitFor keeps the Robolectric main looper running while it polls, because
 * LiveData updates are delivered there.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.repository.LoginRepository
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DrivingRangeDetailViewModelTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server with its own
     * collections.
     */
    private val server = ApiServer()
    private val application: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // This runs before the Koin restart below, so every repository the new Koin context
        // creates is created after the API mode is set.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(application); modules(appModules) }
        // blockingGet holds setUp until the sign-in call has finished, so no test starts signed
        // out.
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7001").blockingGet()
        // The member id written here matches the signed-in user and the id the tests grant passes
        // to.
        PreferenceHelper.setPreferenceString(application, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7001")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Every dependency comes from the restarted Koin context, so the view model talks to this
     * test's server.
     */
    private fun loadedViewModel(shopId: String = "D100"): DrivingRangeDetailViewModel {
        val vm = DrivingRangeDetailViewModel(get<android.content.Context>(android.content.Context::class.java), get<app.repository.QuaberexPassRepository>(app.repository.QuaberexPassRepository::class.java),
            get<app.repository.DrivingRangeRepository>(app.repository.DrivingRangeRepository::class.java), get<app.repository.AppConfigRepository>(app.repository.AppConfigRepository::class.java),
            get<app.repository.QuaberexRepository>(app.repository.QuaberexRepository::class.java), get<com.f2prateek.rx.preferences2.RxSharedPreferences>(com.f2prateek.rx.preferences2.RxSharedPreferences::class.java))
        vm.initDrivingRange(shopId, "test")
        // Both values are required because the range and the pass info arrive as separate
        // LiveData. A test can act on the returned view model at once.
        waitFor { vm.drivingRangeLiveData.value != null && vm.quaberexPassSubscribeInfoDataLiveData.value != null }
        return vm
    }

    /**
     * Polls the condition for up to 10 seconds. Each round runs pending main-looper work, then
     * sleeps 20 ms so background threads can post their results.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The deadline is checked only while the condition is false, so a condition that
            // already holds returns even after the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun bookingWithoutPassOrCreditSendsToThePassScreen() {
        // No pass is granted here, so a click on book must send the user to the pass screen (true
        // on subscribeSubject) and emit nothing on bookSubject.
        val vm = loadedViewModel()
        val toPass = vm.subscribeSubject.test()
        val booked = vm.bookSubject.test()

        vm.onBookButtonClicked()

        toPass.assertValue(true)
        booked.assertNoValues()
    }

    @Test
    fun bookingAPlainRangeWithCreditGoesOnToItsBooking() {
        // Grants member 7001 three credits on the server before the view model loads, so the
        // refresh below can pick them up.
        server.grantPass("7001", 3)
        val vm = loadedViewModel("D200")
        // What the screen does when the pass page returns: the cached pass state is refreshed.
        vm.updateSubscribe()
        // The click is only meaningful once the cached credit reads 3; clicking earlier would test
        // the no-credit path instead.
        waitFor { vm.quaberexPassSubscribeInfoDataLiveData.value?.credit == 3 }
        val toPass = vm.subscribeSubject.test()
        val booked = vm.bookSubject.test()

        vm.onBookButtonClicked()

        // bookSubject carries the shop id the view model was loaded with.
        booked.assertValue("D200")
        toPass.assertNoValues()
    }

    @Test
    fun aBoxOfAChosenTimeIsBookedWithOneCredit() {
        server.grantPass("7001", 3)
        val vm = loadedViewModel()
        // What the screen does when the pass page returns: the cached pass state is refreshed.
        vm.updateSubscribe()
        waitFor { vm.quaberexPassSubscribeInfoDataLiveData.value?.credit == 3 }
        // The time rows arrive after the range itself, so they are awaited separately before
        // picking the first time of the first DrivingRangeTimeList.
        waitFor { vm.drivingRangeVerticalItemLiveData.value?.isNotEmpty() == true }
        val time = vm.drivingRangeVerticalItemLiveData.value!!
            .filterIsInstance<com.melterio.quaberex.data.entity.DrivingRangeTimeList>().first().timeList.first()

        vm.onTimeSelected(time)
        // the boxes come in their own post, after the chosen time's
        waitFor { vm.drivingRangeVerticalItemLiveData.value!!.any { it is com.melterio.quaberex.data.entity.DrivingRangeBookingBoxList } }
        // The selected time is checked only after the boxes appear, because the boxes are posted
        // after the selection.
        assertEquals(time, vm.selectedTimeLiveData.value)
        val boxes = vm.drivingRangeVerticalItemLiveData.value!!
            .filterIsInstance<com.melterio.quaberex.data.entity.DrivingRangeBookingBoxList>().single()
        val url = vm.bookUrlSubject.test()
        val progress = vm.progressSubject.test()
        vm.onBookingBoxSelected(boxes.bookingBoxList.first())
        // dropWhile skips the leading falses, so a false can only be found after progress was
        // shown and then hidden. For example, [false, true, false] leaves [true, false], which
        // matches.
        waitFor { false in progress.values().dropWhile { !it } }

        // The app books with credit: the booking's confirmation page opens, which spends the credit (SubscribePassActivityTest).
        url.assertValue("${server.baseUrl}/pass/book/${server.collections.getValue("bookings").single().get("book_id").asString}")
    }
}
