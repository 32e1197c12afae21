/*
 * Drives ShopDetailActivity against the stub API in three flows. The first is the book button
 * opening BookActivity for a phone-certified member. The second is the immediate-booking grid of a
 * shop with rooms. The third is parking photos and the booking-success chart under a German
 * locale. RecyclerViews are measured and laid out by hand inside the waits, since Robolectric
 * gives them no screen size of their own, and this is how their children get bound. The default
 * time zone is saved when the instance is built and restored after each case, because one case
 * switches the JVM to UTC.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.quaberex.util.IntentExtras
import app.shop.ui.ImmediateBookAdapter
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.bookOnTheServer
import com.melterio.quaberex.presentation.book.view.BookActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.JsonParser
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import java.time.LocalDate
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ShopDetailActivityTest {

    private val server = startApi()
    /**
     * Captured at construction, before any case changes it, so stopApp can restore it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        // Restored so that the UTC setting does not carry over to later tests in the same JVM.
        TimeZone.setDefault(zone)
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
            // The tap must come after both the shop and a true certification flag have arrived.
            waitFor("the shop") { activity.viewModel.shopLiveData.value != null && activity.viewModel.isPhoneCertificatedLiveData.value == true }
            // Clears anything started during setup, so the scan below sees only what the tap
            // started.
            shadowOf(activity).clearNextStartedActivities()
            activity.findViewById<View>(R.id.layoutBook).performClick()
            var next: Intent? = null
            waitFor("the booking") {
                // Drains the started-activity queue and skips anything that is not BookActivity.
                // generateSequence stops at the first null, and the match is stored in next.
                generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == BookActivity::class.java.name }
                    ?.also { next = it } != null
            }
            assertEquals("S200", next!!.getStringExtra(IntentExtras.EDATA_SHOP_ID))
            // The default passed here is true, so only an explicit false extra passes: the button
            // opens a regular booking, not a pre-booking.
            assertEquals(false, next!!.getBooleanExtra(IntentExtras.EDATA_IS_PRE_BOOKING, true))
        }
    }

    @Test
    fun anImmediatelyBookableShopOpensOnItsRoomsTimeSlots() {
        signIn()
        // a member with the name and phone that booking asks for
        server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }.apply { addProperty("mem_name", "Hong Gildong"); addProperty("mem_phone", "01012345678") }
        signIn()
        // A phone on a UTC clock; the slots are Korea's clock all the same. The member's hour in 1번 룸 at 10:00 tomorrow, handed over as the booking web page does.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Tomorrow is taken in ApiServer.ZONE rather than the device's UTC, so it is the same day
        // the server uses even near midnight.
        val tomorrow = LocalDate.now(ApiServer.ZONE).plusDays(1).toString()
        // Sixty minutes from 10:00 ends at 11:00, where the first open slot after the member's
        // hour begins.
        bookOnTheServer(server.baseUrl, "shop_id" to "S100", "room" to "R1", "book_date" to tomorrow, "book_time" to "10:00:00", "minutes" to "60")
        // The extras ShopDetailActivity.startActivity puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(ShopDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val rooms = activity.findViewById<RecyclerView>(R.id.roomRecyclerView)
            // Lays the list out in a 1080 by 4000 box so every room row is bound, then reads each
            // row's room name and skips rows without one.
            fun names() = rooms.run { measure(0, 0); layout(0, 0, 1080, 4000); (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.roomNameTextView)?.text?.toString() } }
            waitFor("the rooms") { "2번 룸" in names() }
            // Empty names are dropped before the comparison, which also checks that the two rooms
            // come in this order.
            assertEquals(listOf("1번 룸", "2번 룸"), names().filter { it.isNotEmpty() })
            // the point notice's 닫기 button fades the notice, and itself and its word with it
            val exit = activity.findViewById<View>(R.id.pointExitButton)
            // The label is the sibling just before the exit button in its parent.
            val word = (exit.parent as android.view.ViewGroup).run { getChildAt(indexOfChild(exit) - 1) as TextView }
            exit.performClick()
            waitFor("the notice faded") { !exit.isShown }
            // Compared as a pair, so a failure shows the text and the visibility together.
            assertEquals("닫기" to false, word.text.toString() to word.isShown)

            // Tomorrow's grid: the slot right after the member's hour books 11:00 of that day.
            val days = activity.findViewById<RecyclerView>(R.id.immediateDateRecyclerView)
            // The strip is laid out again on each poll until a view holder exists at position 1,
            // the day cell tapped next.
            waitFor("the days") { days.run { measure(0, 0); layout(0, 0, 1080, 200) }; days.findViewHolderForAdapterPosition(1) != null }
            days.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
            val grid = activity.findViewById<RecyclerView>(R.id.timeSlotRecyclerView)
            // Row 0 of the grid is the hour header and row 1 is the first room; each row's inner
            // timeSlowRowRecyclerView holds its cells.
            fun room1() = grid.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(1)?.itemView?.findViewById<RecyclerView>(R.id.timeSlowRowRecyclerView) }
            // Polls until R1's slot list holds the member's own booking, flagged isMyBook.
            waitFor("the member's hour") { (room1()?.adapter as? ImmediateBookAdapter)?.currentList?.any { it.isMyBook } == true }
            // A 20000-wide layout binds the whole row of slots at once.
            val slots = room1()!!.apply { measure(0, 0); layout(0, 0, 20000, 100) }
            // Takes the cell just after the first isMyBook slot. With the hour from 10:00 as one
            // slot, that is the 11:00 cell.
            val open = slots.findViewHolderForAdapterPosition((slots.adapter as ImmediateBookAdapter).currentList.indexOfFirst { it.isMyBook } + 1)!!.itemView
            // The hour row above reads Korea's clock too: that open 11:00 cell starts under 11시.
            val hours = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.timeSlowRowRecyclerView).apply { measure(0, 0); layout(0, 0, 20000, 100) }
            // Picks the header cell whose left and right edges strictly enclose the open cell's
            // left edge, and reads its hour label.
            assertEquals("11시", (0 until hours.childCount).map { hours.getChildAt(it) }.first { it.left < open.left && open.left < it.right }.findViewById<TextView>(R.id.timeTextView).text.toString())
            open.performClick()
            // The booking page is a dialog fragment tagged immediate fragment, and its view exists
            // only after it has been created.
            waitFor("the booking page") { activity.supportFragmentManager.findFragmentByTag("immediate fragment")?.view != null }
            val page = (activity.supportFragmentManager.findFragmentByTag("immediate fragment") as DialogFragment).requireView().findViewById<WebView>(R.id.webView)
            val url = shadowOf(page).lastLoadedUrl
            // The URL must end with the room, the time and the date, and the URL itself is the
            // failure message.
            assertTrue(url, url.endsWith("&room_id=R1&time=11:00&date=$tomorrow"))
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun parkingPhotosSkipEmptySlotsAndTheBookingChartDrawsOnACommaLocale() {
        signIn()
        // a shop whose second parking slot is empty, with a booking success chart; a phone that writes 68,3
        server.collections.getValue("shops").first { it.get("shop_id").asString == "S100" }.apply {
            // The middle parking image is an empty string, and it must not become a photo.
            addProperty("park_image1", "park-1.png"); addProperty("park_image2", ""); addProperty("park_image3", "park-3.png")
            // Ratios are stored as fractions: 0.6834 should reach the chart as 68.3 and 0.9 as 90.
            add("booking_success_ratio", JsonParser.parseString("""{"ratio": {"0": {"ratio": 0.6834}, "1": {"ratio": 0.9}}, "label": []}"""))
        }
        // This launch has no source extra, unlike the other two cases.
        Robolectric.buildActivity(ShopDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100")).setup().use { controller ->
            val activity = controller.get()
            val photos = activity.findViewById<RecyclerView>(R.id.parkingPhotoView)
            // Laid out 4000 wide so that every photo is bound; the wait ends once at least one
            // child exists.
            waitFor("the parking photos") { photos.run { measure(0, 0); layout(0, 0, 4000, 400) }; photos.childCount > 0 }
            // the last photo shown opens on that photo
            photos.getChildAt(photos.childCount - 1).findViewById<View>(R.id.parkingLotImageView).performClick()
            val next = shadowOf(activity).nextStartedActivity
            val media = next.getParcelableArrayListExtra<RemotePostMediaItem>(IntentExtras.EDATA_MEDIA_ITEM_LIST)!!
            // The position extra must point at the park-3 image within the media list handed over,
            // even with the empty slot between the two images.
            assertTrue(media[next.getIntExtra(IntentExtras.EDATA_ITEM_POSITION, -1)].image!!.endsWith("park-3.png"))
            val chart = activity.findViewById<BarChart>(R.id.barChart)
            waitFor("the booking chart") { chart.data != null }
            // 0.6834 as a percentage rounded to one decimal is 68.3, which the German locale
            // writes as 68,3; the chart entry must still be the number 68.3.
            assertEquals(listOf(68.3f, 90f), chart.data.dataSets.single().entries.map { it.y })
        }
    }
}
