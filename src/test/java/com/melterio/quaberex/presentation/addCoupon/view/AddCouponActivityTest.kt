/*
 * Registers coupon codes through AddCouponActivity against the API server. setUp signs in member
 * 7001 and gives the server one code, ABCDEFGHIJKL, for shop S100. enter splits a 12-character
 * code over three four-character boxes and presses the add button. The tests then wait for the
 * activity to finish or for the failure toast, and check the server's coupons collection.
 */
package com.melterio.quaberex.presentation.addCoupon.view

import android.widget.EditText
import com.google.gson.JsonObject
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddCouponActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn()
        // This is the code the success test enters. The refusal test relies on its own code never
        // being added here.
        server.addCode("coupon", "ABCDEFGHIJKL", JsonObject().apply { addProperty("shop_id", "S100"); addProperty("name", "1 hour") })
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * code needs at least 12 characters, or substring throws. The boxes are filled first to third,
     * because filling a box empties the one after it.
     */
    private fun enter(activity: AddCouponActivity, code: String) {
        // Each box, once 4 characters long, moves the focus on and empties the next one.
        activity.findViewById<EditText>(R.id.firstCouponEditTextView).setText(code.substring(0, 4))
        activity.findViewById<EditText>(R.id.secondCouponEditTextView).setText(code.substring(4, 8))
        activity.findViewById<EditText>(R.id.thirdCouponEditTextView).setText(code.substring(8, 12))
        activity.findViewById<android.view.View>(R.id.couponAddButton).performClick()
    }

    @Test
    fun aCodeIsRegisteredToTheMemberAndTheScreenCloses() {
        Robolectric.buildActivity(AddCouponActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            enter(activity, "ABCDEFGHIJKL")
            // The activity finishing is the sign of success, so the toast is read only after that.
            waitFor("the registration") { activity.isFinishing }
            assertEquals("성공적으로 쿠폰을 등록하였습니다!", ShadowToast.getTextOfLatestToast())
            // single requires exactly one stored coupon, and it must belong to the signed-in
            // member 7001.
            val coupon = server.collections.getValue("coupons").single()
            assertEquals("7001", coupon.get("owner").asString)
            assertEquals("ABCDEFGHIJKL", coupon.get("code").asString)
        }
    }

    @Test
    fun aWrongCodeIsRefusedAndTheScreenStays() {
        Robolectric.buildActivity(AddCouponActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            enter(activity, "WRONGCODE123")
            // A refusal leaves the screen open, so the test waits for the failure toast instead.
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "쿠폰 등록을 실패 하였습니다" }
            assertFalse(activity.isFinishing)
            // The collection may not exist at all if nothing was ever stored. Both that case and
            // an empty collection count as no coupon.
            assertFalse(server.collections.containsKey("coupons") && server.collections.getValue("coupons").isNotEmpty())
        }
    }
}
