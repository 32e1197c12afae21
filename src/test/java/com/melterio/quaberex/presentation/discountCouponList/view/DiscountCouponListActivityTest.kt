/*
 * Checks registering a discount code on the coupon list against a local API server that setUp
 * seeds with one code, SALE10. register opens the activity with the code in the
 * EDATA_DISCOUNT_COUPON extra and taps the add button at once; each test then waits for the list
 * or a toast. A valid code adds one row, shows the success toast and clears the field. An unknown
 * code leaves the list empty and shows the server's refusal message.
 */
package com.melterio.quaberex.presentation.discountCouponList.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DiscountCouponListActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi(); signIn()
        // Seeds SALE10 as a discount-coupon code with a name and a discount of 10; any other code
        // is unknown to the server.
        server.addCode("discount-coupon", "SALE10", JsonObject().apply { addProperty("name", "10% off"); addProperty("discount", 10) })
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As a discount-coupon link opens it: the code in the field, then the member registers it. */
    private fun register(code: String) = Robolectric.buildActivity(DiscountCouponListActivity::class.java, Intent().putExtra("EDATA_DISCOUNT_COUPON", code)).setup().also {
        it.get().findViewById<TextView>(R.id.addDiscountCouponButton).performClick()
    }

    @Test
    fun aDiscountCodeIsRegisteredAndListed() {
        register("SALE10").use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.discountCouponRecyclerView)
            waitFor("the coupon listed") { list.adapter!!.itemCount == 1 }
            assertEquals("성공적으로 등록 되었습니다!", ShadowToast.getTextOfLatestToast())
            // The input field is emptied after a successful registration.
            assertEquals("", activity.findViewById<TextView>(R.id.addDiscountCouponEditText).text.toString())
        }
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() {
        register("NOSALE").use { controller ->
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "유효하지 않은 코드입니다." }
            // The list is still empty after the refusal.
            assertEquals(0, controller.get().findViewById<RecyclerView>(R.id.discountCouponRecyclerView).adapter!!.itemCount)
        }
    }
}
