package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.QuaberexPassRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DrivingRangeDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** The list laid out, then the first view with [id] in it. */
    private fun <T : View> RecyclerView.find(id: Int): T? { measure(0, 0); layout(0, 0, 1080, 4000); return findViewById(id) }

    @Test
    fun aMemberWithAPassPicksATimeAndABoxAndIsSentToTheBookingsPage() {
        signIn()
        server.grantPass("7001", 3) // bought on the service's web pages: the test's own call
        // The pass as the app keeps it once the My tab has asked for it (ProfileViewModel.updateSubscribe).
        val koin = GlobalContext.get()
        koin.get<RxSharedPreferences>().getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS)
            .set(Gson().toJson(koin.get<QuaberexPassRepository>().getQuaberexPassSubscribeInfoSingle().blockingGet()))
        // The extras DrivingRangeDetailActivity.startActivity puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "D100").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(DrivingRangeDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // A lesson-book range opens on its booking tab for a member with a pass.
            val stalls = activity.findViewById<RecyclerView>(R.id.stallRecyclerView)
            waitFor("the times") { stalls.find<RecyclerView>(R.id.timeListRecyclerView)?.find<View>(R.id.drivingRangeTimeTextView) != null }
            stalls.find<RecyclerView>(R.id.timeListRecyclerView)!!.find<View>(R.id.drivingRangeTimeTextView)!!.performClick()
            waitFor("the boxes") { stalls.find<RecyclerView>(R.id.bookingBoxRecyclerView)?.find<View>(R.id.container) != null }
            stalls.find<RecyclerView>(R.id.bookingBoxRecyclerView)!!.find<View>(R.id.container)!!.performClick()

            lateinit var next: Intent
            waitFor("the booking's page") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(SubscribePassActivity::class.java.name, next.component!!.className)
            val booking = server.collections.getValue("bookings").single()
            assertEquals("${server.baseUrl}/pass/book/${booking.get("book_id").asString}", next.getStringExtra(IntentExtras.EDATA_QUABEREX_PASS_URL))
        }
    }
}
