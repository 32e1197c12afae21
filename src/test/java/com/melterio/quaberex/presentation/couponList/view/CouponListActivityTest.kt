package com.melterio.quaberex.presentation.couponList.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CouponListActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi(); signIn()
        // Bought on the service's web pages (never by the app): the test's own call, two vouchers of the shop.
        server.addPayment("7001", "S100", 2, 15000)
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun thePaymentsVouchersAreUsedAtTheShop() {
        val intent = Intent().putExtra("EDATA_PAYMENT_ID", 1).putExtra("EDATA_SOURCE", "list")
        Robolectric.buildActivity(CouponListActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val use = activity.findViewById<TextView>(R.id.couponUseTextView)
            waitFor("both vouchers chosen") { use.text == "2장의 이용권 사용하기" }
            assertEquals("Gangnam Screen Golf", activity.findViewById<TextView>(R.id.shopNameTextView).text.toString())
            use.performClick()
            waitFor("the use confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            (dialog.findViewById<View>(R.id.useCouponButton) ?: dialog.findViewById(R.id.notNearUseCouponButton)).performClick()
            waitFor("the vouchers used") { server.collections.getValue("coupons").all { it.get("used").asBoolean } }
            waitFor("the list reloaded") { use.text == "사용하기" && !use.isSelected }
            assertTrue(server.collections.getValue("coupons").all { !it.get("used_date").isJsonNull })
        }
    }
}
