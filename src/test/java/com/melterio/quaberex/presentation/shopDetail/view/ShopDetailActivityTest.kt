package com.melterio.quaberex.presentation.shopDetail.view

import android.content.Intent
import android.view.View
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.book.view.BookActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class ShopDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theBookButtonOpensTheBookingAfterThePreBookingAndBusinessHourChecks() {
        signIn()
        // a member whose phone is certified, as the phone check leaves it
        server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }.addProperty("phone_certi_number", 1)
        signIn()
        // as ShopDetailActivity.startActivity puts it; S200 takes pre-bookings, the statements' hours span the day
        Robolectric.buildActivity(ShopDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S200")
            .putExtra(IntentExtras.EDATA_SOURCE, "기타")).setup().use { controller ->
            val activity = controller.get()
            waitFor("the shop") { activity.viewModel.shopLiveData.value != null && activity.viewModel.isPhoneCertificatedLiveData.value == true }
            shadowOf(activity).clearNextStartedActivities()
            activity.findViewById<View>(R.id.layoutBook).performClick()
            var next: Intent? = null
            waitFor("the booking") {
                generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == BookActivity::class.java.name }
                    ?.also { next = it } != null
            }
            assertEquals("S200", next!!.getStringExtra(IntentExtras.EDATA_SHOP_ID))
            assertEquals(false, next!!.getBooleanExtra(IntentExtras.EDATA_IS_PRE_BOOKING, true))
        }
    }

    @Test
    fun anImmediatelyBookableShopOpensOnItsRoomsTimeSlots() {
        signIn()
        // The extras ShopDetailActivity.startActivity puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(ShopDetailActivity::class.java, intent).setup().use { controller ->
            val rooms = controller.get().findViewById<RecyclerView>(R.id.roomRecyclerView)
            fun names() = rooms.run { measure(0, 0); layout(0, 0, 1080, 4000); (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.roomNameTextView)?.text?.toString() } }
            waitFor("the rooms") { "Room 2" in names() }
            assertEquals(listOf("Room 1", "Room 2"), names().filter { it.isNotEmpty() })
            // the point notice's 닫기 button fades the notice, and itself and its word with it
            val exit = controller.get().findViewById<View>(R.id.pointExitButton)
            val word = (exit.parent as android.view.ViewGroup).run { getChildAt(indexOfChild(exit) - 1) as TextView }
            exit.performClick()
            waitFor("the notice faded") { !exit.isShown }
            assertEquals("닫기" to false, word.text.toString() to word.isShown)
        }
    }
}
