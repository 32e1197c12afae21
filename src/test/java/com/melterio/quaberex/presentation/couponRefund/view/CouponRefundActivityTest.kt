/*
 * Drives the voucher refund screen under Robolectric against a local API server. setUp starts the
 * server, signs in and seeds one payment of two vouchers. Each test then opens the screen, ticks
 * rows, confirms in the dialog and polls the server's coupon collection and the list adapter. The
 * refund helper carries the shared click path; the second test repeats it by hand so it can mark a
 * chosen voucher used between ticking and confirming. Koin and the server are stopped after each
 * test so nothing started for one test carries into the next.
 */
package com.melterio.quaberex.presentation.couponRefund.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CouponRefundActivityTest {

    /**
     * Assigned in setUp; the tests read its collections map, keyed by collection name, to check
     * what the screen sent.
     */
    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        // Both run before any screen opens, so the screen loads as a signed-in member with the
        // payment below already in place.
        server = startApi(); signIn()
        // Bought on the service's web pages (never by the app): the test's own call, two vouchers of the shop.
        server.addPayment("7001", "S100", 2, 15000)
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As CouponListActivity starts it: payment id, no booking, the source. */
    private fun open() = Robolectric.buildActivity(CouponRefundActivity::class.java,
        Intent().putExtra("EDATA_PAYMENT_ID", 1).putExtra("EDATA_BOOK_ID", 0).putExtra("EDATA_SOURCE", "payment_detail")).setup()

    /**
     * Ticks the first rows vouchers and confirms the refund: with rows = 1 one of the two is
     * chosen, with 2 all of them. It waits for both seeded vouchers, then scrolls each row into
     * view and waits for its holder, because RecyclerView holds views only for bound rows, before
     * clicking the row's container.
     */
    private fun refund(activity: Activity, rows: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor("the refundable vouchers") { list.adapter!!.itemCount == 2 }
        repeat(rows) { i ->
            list.scrollToPosition(i)
            waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.container).performClick()
        }
        activity.findViewById<View>(R.id.couponRefundButton).performClick()
        // The dialog appears after the click is handled, so the latest ShadowDialog is polled
        // rather than read at once.
        waitFor("the refund question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No booking to cancel: the sheet offers no 예약도 함께 취소.
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.failFilterTextView).isShown)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.refundButton).performClick()
    }

    @Test
    fun oneVoucherIsRefundedAndTheOtherStaysListed() {
        open().use { controller ->
            val activity = controller.get()
            // Choosing one of two vouchers should deactivate exactly one coupon on the server and
            // leave one row after the list reloads.
            refund(activity, 1)
            // A refunded coupon has active set to false; only setUp's payment exists in this test,
            // so the count covers just its two vouchers.
            waitFor("one refund") { server.collections.getValue("coupons").count { !it.get("active").asBoolean } == 1 }
            val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
            waitFor("the list reloaded") { list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun aVoucherUsedMeanwhileLeavesTheOthersRefundShown() {
        // A second payment of three vouchers; the screen is opened with its returned id, so
        // setUp's payment of two does not appear in the rows.
        val payment = server.addPayment("7001", "S100", 3, 15000)
        Robolectric.buildActivity(CouponRefundActivity::class.java,
            Intent().putExtra("EDATA_PAYMENT_ID", payment).putExtra("EDATA_BOOK_ID", 0).putExtra("EDATA_SOURCE", "payment_detail")).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
            // Waiting for three rows confirms the screen loaded this payment and not setUp's.
            waitFor("the refundable vouchers") { list.adapter!!.itemCount == 3 }
            repeat(2) { i ->
                list.scrollToPosition(i)
                waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
                list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.container).performClick()
            }
            // One of the two chosen vouchers is used at the shop before the refund is confirmed.
            val usedId = activity.viewModel.selectedCouponIdListLiveData.value!!.first()
            // Edits the server's stored coupon directly, between selection and confirmation, so
            // the screen still has it selected when the refund is sent.
            server.collections.getValue("coupons").first { it.get("id").asInt == usedId }.addProperty("used", true)
            activity.findViewById<View>(R.id.couponRefundButton).performClick()
            waitFor("the refund question") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.refundButton).performClick()
            // Only this payment's coupons are counted, and exactly one must be inactive: the used
            // voucher is not refunded, the other chosen one is.
            waitFor("the other voucher refunded") { server.collections.getValue("coupons").count { it.get("payment")?.toString() == payment.toString() && !it.get("active").asBoolean } == 1 }
            // Of three rows, one refunded and one used leave only the unchosen voucher listed.
            waitFor("the list reloaded") { list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun refundingEveryVoucherRefundsThePaymentAndCloses() {
        open().use { controller ->
            val activity = controller.get()
            refund(activity, 2)
            // When every voucher is refunded the screen finishes itself with RESULT_OK instead of
            // reloading the list.
            waitFor("the screen closed") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // Counts over the whole collection; with only setUp's payment present, none may remain
            // active.
            assertEquals(0, server.collections.getValue("coupons").count { it.get("active").asBoolean })
        }
    }
}
