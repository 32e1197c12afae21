package com.melterio.quaberex.presentation.aiMain.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.SwingAnalysisRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext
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
    fun myAnalysisIsListedOpensItsDetailAndIsDeleted() {
        signIn()
        // The member's own video analysed as the create screen sends it (it never saves it).
        val idx = GlobalContext.get().get<SwingAnalysisRepository>().createSwingAnalysisSingle("DRIVER", "RIGHT", "FRONT",
            MultipartBody.Part.createFormData("video", "swing.mp4", ByteArray(2048).toRequestBody("video/mp4".toMediaType()))).blockingGet().data!!.idx!!
        Robolectric.buildActivity(AiMainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.swingAnalysisRecyclerView)
            waitFor("the analysis listed") { list.childCount == 1 }
            val row = list.getChildAt(0).findViewById<View>(R.id.container)

            row.performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(SwingAnalysisDetailActivity::class.java.name, next.component!!.className)
            assertEquals(idx, next.getIntExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 0))

            row.performLongClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButtonOnRequestPopup).performClick()
            waitFor("the analysis deleted") { server.collections.getValue("swings").isEmpty() }
            waitFor("the list emptied") { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 0 }
        }
    }
}
