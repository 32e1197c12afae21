/*
 * Tests ReportPostViewModel directly, without an activity. setUp starts the API server, points
 * AgmGlobal at it, replaces the application's Koin with one built from appModules, logs in as 7007
 * and stores that member id. The test posts a review, builds the view model from Koin objects, and
 * reports the post with only the inaccurate reason set. It then spins the main looper until
 * resultSubject is true and checks the stored report.
 */
package com.melterio.quaberex.presentation.reportPost.viewModel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.ContentRepository
import app.repository.LoginRepository
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules

@RunWith(RobolectricTestRunner::class)
class ReportPostViewModelTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; start's result is passed to setAPIMode so the
        // app's API calls reach this server.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // Koin refuses to start while a context is already running, so the stop above must come
        // first.
        startKoin { androidContext(app); modules(appModules) }
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7007").blockingGet()
        // Stored as the member id preference, so code that reads it sees 7007.
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7007")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aReviewIsReportedWithTheReasonsChecked() {
        val postId = get<QuaberexRepository>(QuaberexRepository::class.java)
            .postPost("7007", content = "Loud music all night", point = 4, category = "R", shopId = "S100", withoutBooking = true)
            .blockingGet().id!!
        // Built by hand from the Context, QuaberexRepository and ContentRepository held in Koin.
        val vm = ReportPostViewModel(get(Context::class.java), get(QuaberexRepository::class.java), get(ContentRepository::class.java))
        vm.onReportButtonClicked(postId = postId, isInaccurateReport = true, isHarmfulReport = false, content = "not what happened")
        val end = System.currentTimeMillis() + 10_000
        // Polls resultSubject for true with a 10 second limit; idling the main looper on each pass
        // lets posted work run, and the 20 ms sleep gives background requests time to finish.
        while (vm.resultSubject.value != true) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val report = server.collections.getValue("reports").single()
        assertEquals(postId, report.get("post").asInt)
        // The two flags are stored as the strings true and false in r1 and r2, matching the order
        // of the call's arguments.
        assertEquals("true", report.get("r1").asString)
        assertEquals("false", report.get("r2").asString)
        assertEquals("not what happened", report.get("detail").asString)
    }
}
