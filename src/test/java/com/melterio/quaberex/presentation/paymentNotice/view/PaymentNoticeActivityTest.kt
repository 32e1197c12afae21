/*
 * Launches the payment notice screen with the API running. It waits for the voucher payment
 * notice, the refund notice and the terms list to be filled from the server's statements. The text
 * views are compared through toString, and the terms list by its adapter's item count. stopApp
 * clears Koin and stops the server after each test.
 */
package com.melterio.quaberex.presentation.paymentNotice.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PaymentNoticeActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theThreeVoucherNoticesComeFromTheirStatements() {
        Robolectric.buildActivity(PaymentNoticeActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Polled because the statement arrives after setup; comparing through toString works
            // whether the TextView holds a String or a Spanned.
            waitFor("the payment notice") { activity.findViewById<TextView>(R.id.voucherPaymentNoticeTextView).text.toString() == "결제한 이용권은 이용권 목록에서 확인할 수 있습니다." }
            // the refund statement's escaped "\n" parts each get their own line
            waitFor("the refund notice") {
                // The two sentences must be split by a real newline; text that still held a
                // literal backslash and n would not match.
                activity.findViewById<TextView>(R.id.voucherRefundNoticeTextView).text.toString() == "환불은 결제 내역에서 신청할 수 있습니다.\n사용한 이용권은 환불되지 않습니다."
            }
            // "- a - b" gives two terms rows
            val terms = activity.findViewById<RecyclerView>(R.id.voucherTosRecyclerView)
            // Each term becomes one adapter item, so splitting the statement into two terms gives
            // a count of two.
            waitFor("the terms") { terms.adapter!!.itemCount == 2 }
        }
    }
}
