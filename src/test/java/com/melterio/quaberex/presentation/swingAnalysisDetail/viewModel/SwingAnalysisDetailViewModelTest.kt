/*
 * Tests SwingAnalysisDetailViewModel directly against the local API, built from the Context and
 * repository that Koin holds. swing() seeds analysis 31 with a given status into "swings" and
 * returns the stored object, so a test can read back what the server changed. open() builds the
 * view model and remembers it, so stopApp can clear its subscriptions before Koin and the server
 * stop.
 */
package com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel

import android.content.Context
import app.repository.SwingAnalysisRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SwingAnalysisDetailViewModelTest {

    private val server = startApi()
    /**
     * Kept only so the cleanup can clear the subscriptions that open() left running.
     */
    private var detail: SwingAnalysisDetailViewModel? = null

    @After
    fun stopApp() { detail?.compositeDisposable?.clear(); stopKoin(); server.stop() }

    private fun swing(status: String): JsonObject = JsonParser.parseString("""{"idx": 31, "owner": "7001", "hashIdx": "sw31x1000",
        "videoUrl": "${AgmGlobal.webUrl}/media/v.mp4", "analysisStatus": "$status", "golfClubsType": "DRIVER", "direction": "RIGHT", "pose": "FRONT",
        "saved": false, "shared": false}""").asJsonObject.also { server.collections.getOrPut("swings") { mutableListOf() }.add(it) }

    /**
     * Both dependencies are resolved from Koin, so this must run while the application's Koin
     * context is still started.
     */
    private fun open() = SwingAnalysisDetailViewModel(get(Context::class.java), get(SwingAnalysisRepository::class.java)).also { detail = it }

    @Test
    fun aFailedAnalysisIsReportedOnce() {
        swing("SWING_POSE_STEP_ANALYSIS_FAIL")
        signIn()
        val detail = open()
        // The subscription is made before the idx is set, so the first failure cannot be emitted
        // unseen.
        val fails = detail.failSubject.test()
        detail.setSwingAnalysisIdx(31)
        waitFor("the failure") { fails.valueCount() > 0 }
        // The count is checked again only after this wait, so a repeated report from a later poll
        // would already have arrived.
        val end = System.currentTimeMillis() + 4_500 // two more polls
        waitFor("two more polls") { System.currentTimeMillis() > end }
        assertEquals(1, fails.valueCount())
    }

    @Test
    fun aSaveTappedBeforeTheAnalysisLoadedCanBeTappedAgain() {
        val swing = swing("COMPLETE")
        signIn()
        val detail = open()
        detail.setSwingAnalysisIdx(31)
        // This tap comes while nothing is loaded; the test only requires that it does not stop the
        // later tap from working.
        detail.onSaveButtonClicked() // before the first progress answer
        waitFor("the analysis loaded") { detail.hashIdxLiveData.value == "sw31x1000" }
        detail.onSaveButtonClicked()
        // The saved flag is read from the seeded object that the server updates.
        waitFor("the analysis saved") { swing.get("saved").asBoolean }
    }
}
