/*
 * Robolectric tests for the full-screen instructor video player. The first test passes instructor
 * 1's videos, loaded through LessonUseCase, as the intent's parcelable list, and waits for the
 * stub server to count one view. The second test encodes a real two-second MP4 and uploads it as
 * the instructor, then taps its thumbnail as a golfer on the instructor's detail page. It opens
 * the player from the resulting intent and checks the page sizes, and it advances the main looper
 * until the player is ready with the clip's duration.
 */
package com.melterio.quaberex.presentation.instructorVideo.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.postmedia.MediaItemAdapter
import app.repository.LessonUseCase
import com.google.android.exoplayer2.Player
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.layOut
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer
import java.io.File
import java.time.Duration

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
        // The list comes from the app's own use case, so the intent carries the same objects the
        // app itself would pass.
        val videos = GlobalContext.get().get<LessonUseCase>().getInstructorVideoListByInstructorIdSingle(1).blockingGet().results!!
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorVideoActivity::class.java)
            .putParcelableArrayListExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO_URL_LIST, ArrayList(videos))
            .putExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO_POSITION, 0)
            .putExtra(IntentExtras.EDATA_SOURCE, "instructor_detail")
        Robolectric.buildActivity(InstructorVideoActivity::class.java, intent).setup().use { controller ->
            val pager = controller.get().findViewById<RecyclerView>(R.id.viewPager)
            // The adapter holds the one video passed in the intent.
            waitFor("the video") { pager.adapter!!.itemCount == 1 }
            // The pager is laid out before waiting so that its first page is bound, and the view
            // count is expected to follow from that.
            pager.layOut()
            // single throws unless exactly one stored video has this id.
            val video = server.collections.getValue("instructorVideos").single { it.get("id").asInt == videos[0].id }
            // The stored record's views field is read on every poll, and it must reach exactly 1.
            waitFor("the view counted") { video.get("views").asInt == 1 }
        }
    }

    @Test
    fun anUploadedMp4PlaysWhenOpenedFromTheInstructorsDetail() {
        // Kim Pro (instructor 1) uploads a clip and saves the list as the edit screen does: two seconds of H.264 in MP4 (10 frames at 5 fps), as a phone records
        signIn("9001")
        val lessons = GlobalContext.get().get<LessonUseCase>()
        // The clip goes in the application's cache directory so the upload can read it from a file
        // Uri.
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")
        // Frame i is filled with value i*20, 0 to 180, so consecutive frames differ. Ten frames at
        // 5 fps make two seconds. finish() completes the container so the file can be read.
        SequenceEncoder.createSequenceEncoder(clip, 5).apply { repeat(10) { encodeNativeFrame(Picture.create(64, 64, ColorSpace.RGB).apply { fill(it * 20) }) }; finish() }
        // The upload runs to completion first, and its result becomes the only entry in the
        // patched list, replacing the instructor's video list.
        lessons.patchInstructorVideoListSingle(listOf(lessons.uploadInstructorVideoSingle(Uri.fromFile(clip)).blockingGet())).blockingGet()
        // a golfer taps it on Kim Pro's detail
        signIn("test-user-7001")
        // The detail screen is built with the instructor's id, matching the id the clip was
        // uploaded under.
        val detail = Robolectric.buildActivity(InstructorDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), InstructorDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_LESSON_PRO_ID, 1)).setup().get()
        val videos = detail.findViewById<RecyclerView>(R.id.instructorVideoListRecyclerView)
        waitFor("the detail's video") { videos.adapter?.itemCount == 1 }
        videos.rowView<View>(0, R.id.instructorVideoThumbnailImageView).performClick()
        var intent: Intent? = null
        // nextStartedActivity consumes each intent it returns, so intents for other screens are
        // discarded until the video screen's intent appears. That intent is kept in the captured
        // var.
        waitFor("the video screen") { intent = shadowOf(detail).nextStartedActivity; intent?.component?.className == InstructorVideoActivity::class.java.name }
        Robolectric.buildActivity(InstructorVideoActivity::class.java, intent).setup().use { controller ->
            val pager = controller.get().findViewById<RecyclerView>(R.id.viewPager)
            waitFor("the video") { pager.adapter!!.itemCount == 1 }
            // layOut returns the pager after layout. The cast reaches the holder's exoPlayerView.
            val page = pager.layOut().findViewHolderForAdapterPosition(0) as MediaItemAdapter.MediaItemViewHolder
            // the page fills the pager and its player fills the page
            assertEquals(listOf(pager.height, pager.height), listOf(page.itemView.height, page.exoPlayerView.height))
            // the player works on its own clock: time is let pass while waiting
            waitFor("the video playing") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); page.exoPlayerView.player?.playbackState == Player.STATE_READY }
            // Ten frames at 5 fps is 2 s, which is 2000 ms.
            assertEquals(2000, page.exoPlayerView.player!!.duration)
        }
    }
}
