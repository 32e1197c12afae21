/*
 * Exercises the swing-analysis view models directly, without an activity, against a local API
 * server. setUp points the app at the server, replaces the app's Koin with one built from
 * appModules, logs in and stores the member id; tearDown stops Koin and then the server. Each test
 * builds view models from the Koin-provided Context and SwingAnalysisRepository, calls them as the
 * screens would, and polls LiveData through a local waitFor that drains the main looper. One test
 * follows a video from upload through the analysis steps to the detail screen's delete; the other
 * feeds a path that does not exist.
 */
package com.melterio.quaberex.presentation.createSwingAnalysis.viewModel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.LoginRepository
import app.repository.SwingAnalysisRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel.SwingAnalysisDetailViewModel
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateSwingAnalysisViewModelTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Port 0 asks for any free port. Whatever start returns is handed to setAPIMode before
        // Koin is rebuilt below.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // Koin is rebuilt after setAPIMode, so everything resolved from it is created with that
        // mode already in place.
        startKoin { androidContext(app); modules(appModules) }
        // This blocks until the login completes, so the session exists before any test body runs.
        // The member id is then stored in preferences as well.
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7006").blockingGet()
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7006")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls condition for up to 15 s and fails with "timed out" once the deadline passes. Between
     * checks it runs pending main-looper tasks, so LiveData posts get delivered, and sleeps 20 ms
     * so background threads can progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aChosenVideoIsAnalysedStepByStepThenOpenedAndDeleted() {
        // 4096 bytes counting 0, 1, …, 255 over and over: the file is not a real MP4, only
        // readable bytes to send.
        val video = File(app.cacheDir, "swing.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val create = CreateSwingAnalysisViewModel(get(Context::class.java), get(SwingAnalysisRepository::class.java))
        create.onVideoSelected(video.absolutePath)
        waitFor { create.selectedVideoLiveData.value != null }
        create.createSwingAnalysis()
        // The loading view type is set synchronously inside createSwingAnalysis, before any reply
        // from the server.
        assertEquals(CreateSwingAnalysisViewModel.VIEW_TYPE_LOADING, create.viewTypeLiveData.value)
        // The wait ends only when a result index has been posted and at least eight analysis steps
        // have been reported successful.
        waitFor { create.resultIdxLiveData.value != null && create.successStepListLiveData.value.orEmpty().size >= 8 }
        val idx = create.resultIdxLiveData.value!!
        // single() fails on zero or several records, so this also proves exactly one swing was
        // created.
        assertEquals("DRIVER", server.collections.getValue("swings").single().get("golfClubsType").asString)

        val detail = SwingAnalysisDetailViewModel(get(Context::class.java), get(SwingAnalysisRepository::class.java))
        // The TestObserver subscribes before the delete, so the emission is recorded and
        // valueCount can see it.
        val deleted = detail.deleteSubject.test()
        detail.setSwingAnalysisIdx(idx)
        // The delete is issued only after the detail has loaded, using the address step as the
        // signal.
        waitFor { detail.addressStepLiveData.value != null }
        detail.deleteSwingAnalysis()
        waitFor { deleted.valueCount() > 0 }
        assertTrue(server.collections.getValue("swings").isEmpty())
    }

    @Test
    fun aVideoThatCannotBeReadLeavesTheFormOpen() {
        val create = CreateSwingAnalysisViewModel(get(Context::class.java), get(SwingAnalysisRepository::class.java))
        // The path points at a file that was never written. Selecting it still succeeds, but
        // creation has nothing to read.
        create.onVideoSelected(File(app.cacheDir, "removed.mp4").absolutePath) // deleted after it was picked
        waitFor { create.selectedVideoLiveData.value != null }
        create.createSwingAnalysis()
        assertEquals(CreateSwingAnalysisViewModel.VIEW_TYPE_LOADING, create.viewTypeLiveData.value)
        // The view ends on VIEW_TYPE_NOT_UPLOAD instead of producing a result index.
        waitFor { create.viewTypeLiveData.value == CreateSwingAnalysisViewModel.VIEW_TYPE_NOT_UPLOAD }
    }
}
