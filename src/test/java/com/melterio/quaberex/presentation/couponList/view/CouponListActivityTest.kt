package com.melterio.quaberex.presentation.couponList.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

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
            // The vouchers' day (three months on), read to its end on the device's clock and shown in Korean time; the row's shop price.
            val kst = ZoneId.of("Asia/Seoul")
            val expiry = LocalDate.now(kst).plusMonths(3).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).withZoneSameInstant(kst).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
            assertTrue(activity.findViewById<TextView>(R.id.couponNoticeTextView).text.startsWith("- 이용권 만료일 : $expiry\n"))
            val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
            waitFor("the first voucher's row") { list.layout(0, 0, 1080, 4000); list.findViewHolderForAdapterPosition(0) != null }
            assertEquals("35,000원", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.shopPriceTextView).text.toString())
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
