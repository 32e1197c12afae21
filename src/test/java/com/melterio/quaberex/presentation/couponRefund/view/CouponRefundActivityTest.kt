package com.melterio.quaberex.presentation.couponRefund.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CouponRefundActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi(); signIn()
        // Bought on the service's web pages (never by the app): the test's own entry, and its two vouchers registered.
        server.collections.getOrPut("payments") { mutableListOf() }.add(JsonParser.parseString("""{"id": 1, "owner": "7001", "pay_type": "shop-coupon",
            "amount": 30000, "real_amount": 30000, "result": "paid", "is_credit": false, "refundable": true, "reg_date": "2024-05-01T10:00:00.000000+09:00",
            "exp_datetime": "2099-12-31T00:00:00", "shop": {"shop_id": "S100", "shop_name": "Gangnam Screen Golf"}}""").asJsonObject)
        listOf("PAY1VOUCHERA", "PAY1VOUCHERB").forEach { code ->
            server.addCode("coupon", code, JsonObject().apply { addProperty("shop_id", "S100"); addProperty("payment", 1); addProperty("amount", 15000) })
            GlobalContext.get().get<CouponRepository>().postCoupon(code, "test-user-7001").blockingGet()
        }
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As CouponListActivity starts it: payment id, no booking, the source. */
    private fun open() = Robolectric.buildActivity(CouponRefundActivity::class.java,
        Intent().putExtra("EDATA_PAYMENT_ID", 1).putExtra("EDATA_BOOK_ID", 0).putExtra("EDATA_SOURCE", "payment_detail")).setup()

    private fun refund(activity: Activity, rows: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor("the refundable vouchers") { list.adapter!!.itemCount == 2 }
        repeat(rows) { i ->
            list.scrollToPosition(i)
            waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.container).performClick()
        }
        activity.findViewById<View>(R.id.couponRefundButton).performClick()
        waitFor("the refund question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.refundButton).performClick()
    }

    @Test
    fun oneVoucherIsRefundedAndTheOtherStaysListed() {
        open().use { controller ->
            val activity = controller.get()
            refund(activity, 1)
            waitFor("one refund") { server.collections.getValue("coupons").count { !it.get("active").asBoolean } == 1 }
            val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
            waitFor("the list reloaded") { list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun refundingEveryVoucherRefundsThePaymentAndCloses() {
        open().use { controller ->
            val activity = controller.get()
            refund(activity, 2)
            waitFor("the screen closed") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(0, server.collections.getValue("coupons").count { it.get("active").asBoolean })
        }
    }
}
