/*
 * Drives the phone-number share sheet of the swing analysis detail screen under Robolectric,
 * against the local API that startApi starts. openTheNumberSheet seeds one analysis into the
 * server's "swings" collection and signs in. It then launches the detail activity for that idx and
 * taps through the options dialogs to the sheet, returning the controller and the seeded JSON
 * object. The server writes shares into that same object, so the tests read the result back from
 * fields such as "sharedTo". Each test stops Koin and the server afterwards.
 */
package com.melterio.quaberex.presentation.swingAnalysisDetail.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.quaberex.util.IntentExtras
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PhoneNumberInputBottomSheetTest {

    /**
     * Started as a field, so every test instance gets its own server, which stopApp stops.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * The sheet is found only while it is registered in the fragment manager under exactly this
     * string.
     */
    private val tag = "swingAnalysisSharePhoneNumberBottomSheetDialogFramgment"

    /** The member's analysis on the server, its screen open at the number sheet (More -> share -> by phone number, as the user goes). */
    private fun openTheNumberSheet(): Pair<ActivityController<SwingAnalysisDetailActivity>, JsonObject> {
        // The idx of 31 must match the launch extra, and hashIdx must match the load wait, so all
        // three change together.
        val swing = JsonParser.parseString("""{"idx": 31, "owner": "7001", "hashIdx": "sw31x1000", "videoUrl": "${AgmGlobal.webUrl}/media/v.mp4",
            "analysisStatus": "COMPLETE", "golfClubsType": "DRIVER", "direction": "RIGHT", "pose": "FRONT", "swingResultSummary": null,
            "createdAt": "2024-05-01T10:00:00.000000+09:00", "saved": true, "shared": false}""").asJsonObject
        server.collections.getOrPut("swings") { mutableListOf() }.add(swing)
        signIn()
        val launch = Intent().putExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 31)
        val controller = Robolectric.buildActivity(SwingAnalysisDetailActivity::class.java, launch).setup()
        val activity = controller.get()
        // A matching hashIdx means the detail answer has arrived, so the More button below acts on
        // a loaded analysis.
        waitFor("the analysis loaded") { activity.viewModel.hashIdxLiveData.value == "sw31x1000" }
        activity.findViewById<View>(R.id.deleteButton).performClick()
        // The options are shown in a dialog rather than in the activity, so the share button is
        // looked up through the latest dialog.
        waitFor("the options") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.swingAnalysisShareButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.swingAnalysisShareButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.phoneNumberContainer).performClick()
        // The wait checks the fragment's view and not only the fragment, so the field lookups in
        // the tests cannot hit a null view.
        waitFor("the number sheet") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return controller to swing
    }

    @Test
    fun anAnalysisIsSharedToAnElevenDigitNumberOnly() {
        val (controller, swing) = openTheNumberSheet()
        controller.use {
            val sheet = controller.get().supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            val number = sheet.findViewById<EditText>(R.id.phoneNumberEditText)
            val send = sheet.findViewById<View>(R.id.shareSwingAnalysisPhoneNumberTextView)

            // With ten digits, the tap must leave the send button unselected.
            number.setText("0101234567")
            send.performClick()
            assertFalse(send.isSelected)
            // Eleven digits is the accepted length, so the same tap now sends.
            number.setText("01012345678")
            send.performClick()
            // The wait polls because the request completes off the test's call, and the server
            // only then adds sharedTo to the seeded object.
            waitFor("the share sent") { swing.has("sharedTo") }
            assertEquals("01012345678", swing.get("sharedTo").asString)
            waitFor("the confirmation") { ShadowToast.getTextOfLatestToast() == "공유되었습니다!" }
        }
    }

    @Test
    fun theNumberSheetRecreatedByARotationStillShares() {
        val (controller, swing) = openTheNumberSheet()
        controller.use {
            // recreate destroys and rebuilds the activity as a rotation would, and the sheet must
            // come back under the same tag and still send.
            controller.recreate()
            waitFor("the sheet back") { controller.get().supportFragmentManager.findFragmentByTag(tag)?.view != null }
            val sheet = controller.get().supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            sheet.findViewById<EditText>(R.id.phoneNumberEditText).setText("01012345678")
            sheet.findViewById<View>(R.id.shareSwingAnalysisPhoneNumberTextView).performClick()
            waitFor("the share sent") { swing.has("sharedTo") }
        }
    }
}
