/*
 * Tests the shop report form as member 7001. The first test submits with nothing ticked and
 * expects a refusal toast with the screen kept open. It then ticks the opening time row, submits
 * again, and expects the screen to finish and the server to hold one report naming shop S100,
 * member 7001 and an opening time true line. The second test reports on S999, so the submit fails.
 * It watches the view model's progress subject, expects it to go up and then down, and expects the
 * screen to stay open without the success toast.
 */
package com.melterio.quaberex.presentation.report.view

import android.content.Intent
import android.view.View
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ReportActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun anEmptyReportIsRefusedAndATickedOneReachesTheServer() {
        signIn("test-user-7001")
        // The shop id is passed under FLAG_SHOP_ID.
        val intent = Intent().putExtra(IntentExtras.FLAG_SHOP_ID, "S100")
        Robolectric.buildActivity(ReportActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.submitButton).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "내용 작성해 주세요!" }
            assertFalse(activity.isFinishing)

            activity.findViewById<View>(R.id.openingTimeContainer).performClick()
            // The submit button's selected state is the sign that a box is ticked; the test waits
            // for it before submitting.
            waitFor("the tick") { activity.findViewById<View>(R.id.submitButton).isSelected }
            activity.findViewById<View>(R.id.submitButton).performClick()
            waitFor("the report sent") { activity.isFinishing }
            // single fails if the refused first submit also reached the server, so this also
            // checks that only one report was stored.
            val report = server.collections.getValue("reports").single()
            assertEquals("S100", report.get("shop").asString)
            assertEquals("7001", report.get("by").asString)
            assertTrue(report.get("detail").asString.contains("영업시간 : true"))
        }
    }

    @Test
    fun aRefusedReportLowersTheSpinnerAndKeepsTheScreen() {
        signIn("test-user-7001")
        // the stand-in refuses a report on a shop it does not know
        val intent = Intent().putExtra(IntentExtras.FLAG_SHOP_ID, "S999")
        Robolectric.buildActivity(ReportActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // Subscribed before any click, so the test observer records every progress value from
            // the submit onward.
            val progress = activity.viewModel.progressSubject.test()
            activity.findViewById<View>(R.id.openingTimeContainer).performClick()
            waitFor("the tick") { activity.findViewById<View>(R.id.submitButton).isSelected }
            activity.findViewById<View>(R.id.submitButton).performClick()
            // Requires exactly true and then false: one show and one hide, with no second show.
            waitFor("the spinner lowered") { progress.values() == listOf(true, false) }
            // Sleeping and then idling the main looper lets UI work posted after the last progress
            // value reach the views before they are checked.
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
            assertFalse(activity.isFinishing)
            // Only checks that the success text is not the latest toast; no particular error text
            // is required.
            assertNotEquals("제보가 완료 되었습니다.", ShadowToast.getTextOfLatestToast())
        }
    }
}
