/*
 * Checks the payment list screen. A payment added on the server is listed with the server's time
 * and opens its vouchers. The remote config shows a button that opens voucher code entry. Each
 * test starts the API and signs in first; stopApp clears Koin and stops the server. The first test
 * reads the stored payment's reg_date back from the server's collection to build the expected date
 * text.
 */
package com.melterio.quaberex.presentation.paymentList.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.addCoupon.view.AddCouponActivity
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PaymentListActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun aBoughtPaymentIsListedAndOpensItsVouchers() {
        // Bought on the service's web pages (never by the app): the test's own call.
        val paymentId = server.addPayment("7001", "S100", 2, 15000)
        // single() fails unless the server holds exactly one payment, so the time used is the one
        // just added.
        val paid = server.collections.getValue("payments").single().get("reg_date").asString
        Robolectric.buildActivity(PaymentListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.couponRecyclerView)
            // childCount is awaited as well as itemCount, so that row 0 exists before
            // getChildAt(0) is used.
            waitFor("the payment listed") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.noCouponContainer).visibility)
            // The server's time shown as the list's date.
            assertEquals("${paid.take(10).replace('-', '.')} ${paid.substring(11, 16)}", list.getChildAt(0).findViewById<TextView>(R.id.paymentDateTextView).text.toString())
            list.getChildAt(0).findViewById<View>(R.id.container).performClick()
            // The intent is read right after the click, with no wait.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(CouponListActivity::class.java.name, next.component!!.className)
            // getIntExtra falls back to 0, so a missing extra fails this check unless the id is 0.
            assertEquals(paymentId, next.getIntExtra("EDATA_PAYMENT_ID", 0))
        }
    }

    @Test
    fun theRemoteConfigOpensAddingAVoucherCode() {
        loadRemoteConfig()
        Robolectric.buildActivity(PaymentListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The LiveData value shows that the config answer has arrived. Idling the looper then
            // lets the observer set the button's visibility before it is checked.
            waitFor("the add-coupon switch") { activity.viewModel.openAddCouponButtonLiveData.value != null }
            ShadowLooper.idleMainLooper()
            val add = activity.findViewById<View>(R.id.addCouponTextView)
            assertEquals(View.VISIBLE, add.visibility)
            add.performClick()
            var next: android.content.Intent? = null
            // Kept in next on first sight, since nextStartedActivity removes the intent it
            // returns.
            waitFor("the voucher code screen") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(AddCouponActivity::class.java.name, next!!.component!!.className)
        }
    }
}
