package com.melterio.quaberex.presentation.instructorVideo.view

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.layOut
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorVideoActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        signIn("test-user-7001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun anInstructorsVideoShownCountsAView() {
        val videos = GlobalContext.get().get<LessonUseCase>().getInstructorVideoListByInstructorIdSingle(1).blockingGet().results!!
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorVideoActivity::class.java)
            .putParcelableArrayListExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO_URL_LIST, ArrayList(videos))
            .putExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO_POSITION, 0)
            .putExtra(IntentExtras.EDATA_SOURCE, "instructor_detail")
        Robolectric.buildActivity(InstructorVideoActivity::class.java, intent).setup().use { controller ->
            val pager = controller.get().findViewById<RecyclerView>(R.id.viewPager)
            waitFor("the video") { pager.adapter!!.itemCount == 1 }
            pager.layOut()
            val video = server.collections.getValue("instructorVideos").single { it.get("id").asInt == videos[0].id }
            waitFor("the view counted") { video.get("views").asInt == 1 }
        }
    }
}
