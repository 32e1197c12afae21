/*
 * Opens the voucher shop screen without signing in and checks that its list settles on the single
 * shop the seeded data sells vouchers from; the server is created with each test instance and
 * stopped together with Koin afterwards.
 */
package com.melterio.quaberex.presentation.couponShop.view

import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CouponShopActivityTest {

    /**
     * Started in the field initializer, so it runs when JUnit builds the test instance, before the
     * activity is created.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun onlyTheVoucherShopNearbyIsListed() {
        Robolectric.buildActivity(CouponShopActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.couponShopRecyclerView)
            // Of the stand-in's shops only S100 sells vouchers.
            waitFor("the voucher shop") { list.adapter!!.itemCount == 1 }
        }
    }
}
