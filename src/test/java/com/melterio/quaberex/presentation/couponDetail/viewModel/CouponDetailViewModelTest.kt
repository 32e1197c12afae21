/*
 * Tests the voucher detail view model directly, without a screen. setUp points the app at a fresh
 * stub API, restarts Koin with the app's modules, logs in and registers a voucher code. The test
 * redeems the code through CouponRepository and then drives the view model by the voucher's id.
 * waitFor runs the main looper between checks, so posted LiveData updates land.
 */
package com.melterio.quaberex.presentation.couponDetail.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.CouponRepository
import app.repository.LoginRepository
import com.google.gson.JsonObject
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
class CouponDetailViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer()
        // The server's start result is handed to AgmGlobal.setAPIMode, so the repositories call
        // the stub.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // Restarted with the app's modules for this application, so the get() calls below resolve.
        startKoin { androidContext(app); modules(appModules) }
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7004").blockingGet()
        // Registers the redeemable code VOUCHER-1 for shop S100.
        server.addCode("coupon", "VOUCHER-1", JsonObject().apply { addProperty("shop_id", "S100"); addProperty("name", "1 hour") })
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Checks the condition first, so a true one returns at once. Otherwise it idles the main
     * looper and sleeps 20 ms on each pass, and fails with "timed out" after 10 s.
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
    fun aRegisteredVoucherIsShownUsedOnceAndAnotherUseIsRefused() {
        val coupons = get<CouponRepository>(CouponRepository::class.java)
        coupons.postCoupon("VOUCHER-1", AgmGlobal.getKakaoId(app)).blockingGet()
        // single fails unless exactly one voucher is listed.
        val id = coupons.getCouponList(true, 0).blockingGet().results.single().id

        val vm = get<CouponDetailViewModel>(CouponDetailViewModel::class.java)
        // initCouponId must come before loadCoupon, which loads that id.
        vm.initCouponId(id)
        vm.loadCoupon()
        waitFor { vm.couponLiveData.value != null }
        // The shop name comes from the stub's shop S100.
        assertEquals("Gangnam Screen Golf", vm.couponLiveData.value!!.shop_name)
        assertEquals(false, vm.couponLiveData.value!!.used)

        vm.onUseClicked()
        waitFor { vm.couponLiveData.value!!.used }

        // The server refuses a second use; the screen says so and shows the voucher as stored.
        val toasts = vm.toastSubject.test()
        // The subscriber is attached before the second use, so the refusal's toast is recorded.
        vm.onUseClicked()
        waitFor { toasts.valueCount() > 0 }
        // The voucher still reads as used after the refusal.
        assertEquals(true, vm.couponLiveData.value!!.used)
    }
}
