/*
 * Robolectric tests for an instructor's sales list. Each test starts the stub API itself, and the
 * shared @After stops it. The first test seeds one lesson payment and signs in as the seller. It
 * checks the sale row's texts, taps the inquiry button and checks the inquiry stored on the server
 * and the chat opened with its id. It then opens the sale's voucher detail and recreates the
 * screen to check that no chat starts again. The second test checks that a member with no sales
 * gets the empty notice.
 */
package com.melterio.quaberex.presentation.instructorPaymentList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorPaymentListActivityTest {

    /**
     * Every test must assign this before anything can fail, because stopApp reads it
     * unconditionally.
     */
    private lateinit var server: stubs.api.ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun list(activity: InstructorPaymentListActivity) = activity.findViewById<RecyclerView>(R.id.instructorPaymetRecyclerView)

    @Test
    fun aBuyerOfALessonCouponIsAskedFromTheSalesList() {
        server = startApi()
        // Lee Pro bought two of Kim Pro's lesson coupons (on the service's web pages: the test's own call).
        server.addLessonPayment("9002", 1, 2, 50000)
        // Signing in comes after the payment is seeded, so the first load of the list already
        // contains the sale.
        signIn("9001")
        Robolectric.buildActivity(InstructorPaymentListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // A lambda rather than a captured view, so each call re-queries position 1 and sees
            // whichever holder is bound now. findViewHolderForAdapterPosition returns null until
            // the row is laid out, hence the safe calls.
            val row = { list(activity).findViewHolderForAdapterPosition(1)?.itemView }
            // Waiting on the user name first ensures the row is bound before its other texts are
            // read.
            waitFor("the sale") { row()?.findViewById<android.widget.TextView>(R.id.userTextView)?.text?.toString() == "Lee Pro" }
            // Exact strings are compared, so any change to how the row words a multi-coupon sale
            // breaks this line.
            assertEquals("Kim Pro 레슨 이용권 외 1장", row()!!.findViewById<android.widget.TextView>(R.id.payInfoTextView).text.toString())
            assertEquals("미사용", row()!!.findViewById<android.widget.TextView>(R.id.stateTextView).text.toString())
            row()!!.findViewById<View>(R.id.inquiryButton).performClick()
            waitFor("the inquiry chat") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InquiryDetailActivity::class.java.name, next.component?.className)
            // getValue throws if no inquiries collection exists. last() takes the most recent
            // record, the one the button click just created.
            val inquiry = server.collections.getValue("inquiries").last()
            // Listing the three fields together makes one assertion that shows all of them on a
            // mismatch.
            assertEquals(listOf("9002", 1, "I"), listOf(inquiry.get("user_id").asString, inquiry.get("instructor_id").asInt, inquiry.get("_type").asString))
            // A default of -1 keeps a missing extra from matching any real id.
            assertEquals(inquiry.get("id").asInt, next.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, -1))
            // the sale's detail lists the vouchers bought
            row()!!.findViewById<View>(R.id.detailButton).performClick()
            // The voucher screen is built from the intent the detail click started.
            // nextStartedActivity consumes that intent, and use closes the inner controller before
            // the recreate below.
            Robolectric.buildActivity(CouponListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { detail ->
                waitFor("the sale's vouchers") { detail.get().viewModel.paymentLiveData.value?.coupon_set?.size == 2 }
            }
            // a turn of the screen does not open the chat a second time
            controller.recreate()
            val turned = controller.get()
            waitFor("the sale after the turn") { list(turned).findViewHolderForAdapterPosition(1)?.itemView?.findViewById<android.widget.TextView>(R.id.userTextView)?.text?.toString() == "Lee Pro" }
            // The new activity's shadow has started nothing, so restoring state did not fire the
            // inquiry chat again.
            assertNull(shadowOf(turned).nextStartedActivity)
        }
    }

    @Test
    fun noSalesShowTheEmptyNotice() {
        server = startApi()
        signIn("9002")
        Robolectric.buildActivity(InstructorPaymentListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // An empty result hides the list, so GONE is the signal that loading has finished.
            waitFor("the empty list") { list(activity).visibility == View.GONE }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noItemContainer).visibility)
        }
    }
}
