package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DrivingRangeDetailActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() { server = startApi(); dropAppsFlyerFailures(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** Opens the Gangnam range, waits for [ready], taps Book and returns the pass page it opened. */
    private fun book(ready: (DrivingRangeDetailActivity) -> Boolean): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), DrivingRangeDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_SHOP_ID, "D100")
        return Robolectric.buildActivity(DrivingRangeDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the range") { activity.findViewById<TextView>(R.id.shopNameTextView).text == "Gangnam Driving Range" && ready(activity) }
            activity.findViewById<View>(R.id.layoutBook).performClick()
            waitFor("the pass page") { shadowOf(activity).peekNextStartedActivity()?.component?.className == SubscribePassActivity::class.java.name }
            shadowOf(activity).nextStartedActivity
        }
    }

    @Test
    fun aPassGrantedAfterARefusalLetsTheNextVisitBook() {
        assertEquals("VIEW_TYPE_PASS_MAIN", book { true }.getStringExtra("VIEW_TYPE"))

        server.grantPass("7001", 3) // bought on the service's web pages: the test's own call
        val ticket = book { it.viewModel.quaberexPassSubscribeInfoDataLiveData.value?.credit == 3 }
        assertEquals("VIEW_TYPE_PASS_TICKET", ticket.getStringExtra("VIEW_TYPE"))
        assertEquals("D100", ticket.getStringExtra(IntentExtras.EDATA_SHOP_ID))
    }
}
