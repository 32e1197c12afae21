/*
 * Checks GolfClubTeeInquiryListActivity for a member with one tee inquiry and for a member with
 * none. The first test creates the inquiry through GolfClubRepository for tee T1 and manager 1,
 * before the screen opens. It expects one row with the manager's name, and a click on it that
 * starts SmsActivity carrying the manager's phone, name and index. The second test waits until the
 * list has loaded and then expects no rows.
 */
package com.melterio.quaberex.presentation.golfClubTeeInquiryList.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.GolfClubRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.sms.view.SmsActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
class GolfClubTeeInquiryListActivityTest {

    /**
     * Created per test instance, so each test has its own server.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theMembersTeeInquiryIsListedAndOpensTheManagersSmsThread() {
        // Signs in first, so the inquiry below is made for this member.
        signIn()
        // Asked as the golf-club detail's SMS inquiry does it, for the seed's tee T1 (manager 1).
        GlobalContext.get().get<GolfClubRepository>().createGolfClubTeeInquirySingle("T1", 1).blockingGet()
        Robolectric.buildActivity(GolfClubTeeInquiryListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.golfClubTeeInquiryRecyclerView)
            // Waits for the data first. The layout that follows is what creates the row's view
            // holder.
            waitFor("the inquiries") { list.adapter!!.itemCount == 1 }
            // Without this layout pass, findViewHolderForAdapterPosition returns null.
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("manager1", row.findViewById<TextView>(R.id.nameTextView).text.toString())

            // A click on the whole row must start the SMS screen.
            row.performClick()
            // Consumes the intent the click recorded.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(SmsActivity::class.java.name, next.component!!.className)
            assertEquals("010-0000-0001", next.getStringExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_MANAGER_PHONE_NUMBER))
            assertEquals("manager1", next.getStringExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_MANAGER_NAME))
            assertEquals(1, next.getIntExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_MANAGER_IDX, 0))
        }
    }

    @Test
    fun aMemberWithoutInquiriesSeesAnEmptyList() {
        signIn()
        Robolectric.buildActivity(GolfClubTeeInquiryListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Waiting for a non-null LiveData separates "loaded and empty" from "not loaded yet".
            // Without it, the count of 0 below would pass before any response arrived.
            waitFor("the inquiries") { activity.viewModel.golfClubInquiryListLiveData.value != null }
            assertEquals(0, activity.findViewById<RecyclerView>(R.id.golfClubTeeInquiryRecyclerView).adapter!!.itemCount)
        }
    }
}
