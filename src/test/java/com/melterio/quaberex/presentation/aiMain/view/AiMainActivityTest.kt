package com.melterio.quaberex.presentation.aiMain.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.swingAnalysisDetail.view.SwingAnalysisDetailActivity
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AiMainActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun mySavedAnalysisIsListedOpensItsDetailAndIsDeleted() {
        // A finished and saved analysis of the member (7001).
        server.collections.getOrPut("swings") { mutableListOf() }.add(JsonParser.parseString("""{"idx": 31, "owner": "7001", "hashIdx": "sw31x1000",
            "videoUrl": "${AgmGlobal.webUrl}/media/v.mp4", "analysisStatus": "COMPLETE", "golfClubsType": "DRIVER", "direction": "RIGHT", "pose": "FRONT",
            "swingResultSummary": null, "createdAt": "2024-05-01T10:00:00.000000+09:00", "saved": true, "shared": false}""").asJsonObject)
        signIn()
        Robolectric.buildActivity(AiMainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.swingAnalysisRecyclerView)
            waitFor("the analysis listed") { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 1 }
            val row = list.getChildAt(0).findViewById<View>(R.id.container)

            row.performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(SwingAnalysisDetailActivity::class.java.name, next.component!!.className)
            assertEquals(31, next.getIntExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 0))

            row.performLongClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButtonOnRequestPopup).performClick()
            waitFor("the analysis deleted") { server.collections.getValue("swings").isEmpty() }
            waitFor("the list emptied") { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 0 }
        }
    }
}
