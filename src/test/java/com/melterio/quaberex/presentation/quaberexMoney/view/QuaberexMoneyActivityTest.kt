/*
 * Tests the money screen. A 5000 money code is registered on the server and redeemed through
 * MemberRepository before the screen opens. The screen should then show a total of 5,000원, list
 * one usage entry and hide the no-usage text. Pressing the add button should start
 * AddQuaberexMoneyActivity.
 */
package com.melterio.quaberex.presentation.quaberexMoney.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.MemberRepository
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.addQuaberexMoney.view.AddQuaberexMoneyActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class QuaberexMoneyActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun registeredMoneyIsTotalledAndListedAndAddingMoreOpensTheCodeScreen() {
        // Registers a code of kind e-coupon called MONEY5000, whose amount property of 5000 is
        // what the total is expected to show.
        server.addCode("e-coupon", "MONEY5000", JsonObject().apply { addProperty("name", "Gift"); addProperty("amount", 5000) })
        // Redeemed through the repository, not the UI, so the data exists before the screen's
        // first load; blockingGet waits for it.
        GlobalContext.get().get<MemberRepository>().postQuaberexMoneyByCodeSingle("MONEY5000").blockingGet()
        Robolectric.buildActivity(QuaberexMoneyActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Compares the formatted text, so 5000 must appear with a thousands separator and the
            // won suffix.
            waitFor("the total") { activity.findViewById<TextView>(R.id.quaberexMoneyTextView).text == "5,000원" }
            val list = activity.findViewById<RecyclerView>(R.id.quaberexMoneyUsageRecyclerView)
            waitFor("the log") { list.adapter!!.itemCount == 1 }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.noCouponUsageTextView).visibility)
            activity.findViewById<View>(R.id.addQuaberexMoneyButton).performClick()
            // peek leaves the intent in place, so nextStartedActivity on the next line can still
            // consume it.
            waitFor("the code screen") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(AddQuaberexMoneyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
