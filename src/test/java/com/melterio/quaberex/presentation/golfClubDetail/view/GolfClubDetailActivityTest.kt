/*
 * Drives GolfClubDetailActivity from a tee to a sent tee inquiry of the "KAKAO" type. The screen
 * is launched with club 1, the "map_list" source and today's date in the Asia/Seoul zone. The test
 * waits until the tees are laid out and the inquiry type has loaded, then clicks the first tee,
 * the inquiry button in the dialog that opens, and the send button in the next one. The sent
 * inquiry must show a confirmation toast and leave exactly one teeInquiries record for tee T1 on
 * the server.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.loadRemoteConfig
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class GolfClubDetailActivityTest {

    /**
     * Created per test instance, so each test talks to its own server.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun aKakaoTeeInquiryIsSentAndConfirmed() {
        signIn()
        loadRemoteConfig() // the stand-in's tee inquiry type: KAKAO
        // as the course list opens it for the picked day: the stand-in's first day
        val today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Seoul")).toString()
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is passed as the selected date.
        val launch = Intent().putExtra(IntentExtras.EDATA_GOLF_CLUB_IDX, 1).putExtra(IntentExtras.EDATA_SOURCE, "map_list")
            .putExtra(IntentExtras.EDATA_GOLF_CLUB_SELECTED_DATE, today)
        Robolectric.buildActivity(GolfClubDetailActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            val tees = activity.findViewById<RecyclerView>(R.id.firstTimeTeeRecyclerView)
            waitFor("today's tees") {
                // A RecyclerView creates its child views only in a layout pass, so it is measured
                // and laid out on every poll. Without this, childCount would stay 0.
                tees.measure(1080, 1920); tees.layout(0, 0, 1080, 1920)
                tees.childCount > 0 && activity.viewModel.inquiryTypeLiveData.value == "KAKAO" }
            tees.getChildAt(0).findViewById<View>(R.id.teeConatiner).performClick()
            // Each getLatestDialog returns the dialog opened by the previous click, so these
            // clicks must stay in this order.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.inquiryButton).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.sendButton).performClick()
            waitFor("the confirmation") { ShadowToast.getTextOfLatestToast() == "티 문의를 완료했어요!" }
            // single also asserts that the send made exactly one inquiry record.
            assertEquals("T1", server.collections.getValue("teeInquiries").single().get("lastInquiryTeeIdx").asString)
        }
    }
}
