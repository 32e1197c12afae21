/*
 * Tests the screen that lists a payment's vouchers. setUp signs in and adds a payment of two
 * vouchers for shop S100 on the stub server. The phone's default time zone is saved and restored
 * after each test, because one test changes it. The main test opens the screen twice on the same
 * payment. The first time, with the expiry pushed into the past, no voucher is preselected; the
 * second time, with it restored, both are preselected and then used through the confirmation
 * dialog. The other test checks that a used voucher with null fields shows no null text.
 */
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
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CouponListActivityTest {

    private lateinit var server: stubs.api.ApiServer
    /**
     * Captured at construction, so stopApp can put the zone back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        server = startApi(); signIn()
        // Bought on the service's web pages (never by the app): the test's own call, two vouchers of the shop.
        server.addPayment("7001", "S100", 2, 15000)
    }

    @After
    fun stopApp() { stopKoin(); server.stop(); TimeZone.setDefault(zone) }

    @Test
    fun thePaymentsVouchersAreUsedAtTheShop() {
        // A phone west of Korea (Los Angeles).
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        // The extras use literal key names, and payment 1 is the one added in setUp.
        val intent = Intent().putExtra("EDATA_PAYMENT_ID", 1).putExtra("EDATA_SOURCE", "list")
        // A payment that ran out two hours ago on Korea's clock offers none of its vouchers.
        val payment = server.collections.getValue("payments").first()
        // The original expiry is kept so it can be restored for the second opening.
        val until = payment.get("exp_datetime")
        // Stamped from the stub server's clock two hours back, so the payment has expired whatever
        // the phone's zone.
        payment.addProperty("exp_datetime", stubs.api.ApiServer.stamp(stubs.api.ApiServer.now().minusHours(2)))
        Robolectric.buildActivity(CouponListActivity::class.java, intent).setup().use { controller ->
            val vm = controller.get().viewModel
            waitFor("the expired payment") { vm.paymentLiveData.value != null }
            // An expired payment leaves the selection empty rather than null.
            assertEquals(emptyList<Int>(), vm.selectedCouponIdListLiveData.value) // the button stays 사용하기
        }
        // add puts the saved element back, replacing the past stamp.
        payment.add("exp_datetime", until)
        Robolectric.buildActivity(CouponListActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val use = activity.findViewById<TextView>(R.id.couponUseTextView)
            // The label counts the preselected vouchers, and two means both from setUp.
            waitFor("both vouchers chosen") { use.text == "2장의 이용권 사용하기" }
            assertEquals("Gangnam Screen Golf", activity.findViewById<TextView>(R.id.shopNameTextView).text.toString())
            // The vouchers' day as the server gives it, whatever the phone's zone; the row's shop price.
            val expiry = server.collections.getValue("coupons").first().get("exp_date").asString.replace('-', '.')
            // The server's date with dashes turned into dots, so yyyy-MM-dd shows as yyyy.MM.dd,
            // followed by a newline.
            assertTrue(activity.findViewById<TextView>(R.id.couponNoticeTextView).text.startsWith("- 이용권 만료일 : $expiry\n"))
            val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
            waitFor("the first voucher's row") { list.findViewHolderForAdapterPosition(0) != null }
            assertEquals("35,000원", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.shopPriceTextView).text.toString())
            use.performClick()
            // The dialog is read only once it is showing. Its button is either useCouponButton or
            // notNearUseCouponButton, and the test clicks whichever exists.
            waitFor("the use confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            (dialog.findViewById<View>(R.id.useCouponButton) ?: dialog.findViewById(R.id.notNearUseCouponButton)).performClick()
            // Both stored vouchers must be marked used on the server before the reload is checked.
            waitFor("the vouchers used") { server.collections.getValue("coupons").all { it.get("used").asBoolean } }
            // After the reload the label goes back to its plain text and the button is unselected,
            // because no unused voucher remains.
            waitFor("the list reloaded") { use.text == "사용하기" && !use.isSelected }
            // Each used voucher gets a use date on the server.
            assertTrue(server.collections.getValue("coupons").all { !it.get("used_date").isJsonNull })
        }
    }

    @Test
    fun aUsedVoucherWithoutDateOrAmountShowsNoNull() {
        val voucher = server.collections.getValue("coupons").first()
        // Marks the first voucher used with a JSON null amount, and used_date keeps its stored
        // null.
        voucher.addProperty("used", true); voucher.add("amount", com.google.gson.JsonNull.INSTANCE) // used_date stays null
        Robolectric.buildActivity(CouponListActivity::class.java, Intent().putExtra("EDATA_PAYMENT_ID", 1).putExtra("EDATA_SOURCE", "list")).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.couponRecyclerView)
            waitFor("the used voucher's row") { list.findViewHolderForAdapterPosition(0) != null }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("사용완료", row.findViewById<TextView>(R.id.couponStateTextView).text.toString())
            // A null amount shows as empty text.
            assertEquals("", row.findViewById<TextView>(R.id.priceTextView).text.toString())
        }
    }
}
