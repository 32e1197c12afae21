/*
 * Submits codes on the money-code screen and checks both the server record and the screen's
 * reaction. setUp starts the stub API, signs in and seeds one valid code worth 5000. submit opens
 * the screen, types a code and taps the add button, then returns the controller so each test can
 * close it with use. A valid code must finish the screen with RESULT_OK and leave one money
 * record; an unknown code must raise a toast and leave the screen open.
 */
package com.melterio.quaberex.presentation.addQuaberexMoney.view

import android.app.Activity
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddQuaberexMoneyActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi(); signIn()
        // Seeds the only code the server accepts in these tests, stored under the "e-coupon" kind
        // with a name and an amount of 5000.
        server.addCode("e-coupon", "MONEY5000", JsonObject().apply { addProperty("name", "Gift"); addProperty("amount", 5000) })
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    private fun submit(code: String) = Robolectric.buildActivity(AddQuaberexMoneyActivity::class.java).setup().also {
        // Setting the text directly stands in for typing; no key events are sent.
        it.get().findViewById<TextView>(R.id.codeEditText).text = code
        it.get().findViewById<TextView>(R.id.addCodeButton).performClick()
    }

    @Test
    fun aMoneyCodeIsRegisteredAndTheScreenReportsIt() {
        submit("MONEY5000").use { controller ->
            val activity = controller.get()
            waitFor("the registration") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // single() also fails if the registration wrote more than one money record, so this
            // checks the count as well as the amount.
            assertEquals(5000, server.collections.getValue("money").single().get("amount").asInt)
        }
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() {
        submit("NOSUCHMONEY").use { controller ->
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "유효하지 않은 코드입니다." }
            // The refusal must not close the screen.
            assertFalse(controller.get().isFinishing)
        }
    }
}
