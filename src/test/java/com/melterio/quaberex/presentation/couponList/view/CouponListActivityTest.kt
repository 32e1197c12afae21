package com.melterio.quaberex.presentation.couponList.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.repository.CouponRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import org.koin.core.context.GlobalContext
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
        // Bought on the service's web pages (never by the app): the test's own entry, and its two vouchers registered.
        server.collections.getOrPut("payments") { mutableListOf() }.add(JsonParser.parseString("""{"id": 1, "owner": "7001", "pay_type": "shop-coupon",
            "amount": 30000, "real_amount": 30000, "result": "paid", "is_credit": false, "refundable": true, "reg_date": "2024-05-01T10:00:00.000000+09:00",
            "exp_datetime": "2099-12-31T00:00:00", "shop": {"shop_id": "S100", "shop_name": "Gangnam Screen Golf", "shop_latitude": "37.4990", "shop_longitude": "127.0290"}}""").asJsonObject)
        listOf("PAY1VOUCHERA", "PAY1VOUCHERB").forEach { code ->
            server.addCode("coupon", code, JsonObject().apply { addProperty("shop_id", "S100"); addProperty("payment", 1); addProperty("amount", 15000) })
            GlobalContext.get().get<CouponRepository>().postCoupon(code, "test-user-7001").blockingGet()
        }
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
