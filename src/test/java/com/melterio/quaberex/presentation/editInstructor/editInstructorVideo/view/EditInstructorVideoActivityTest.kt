/*
 * Drives the instructor video editor. A swing clip in the app cache is picked through the add tile
 * and uploaded to the stub server, then either saved or deleted again before saving. upload is
 * shared by the first two tests and leaves the list holding two videos. The first test follows the
 * stored URL, an HLS playlist, to its segment and compares it byte for byte with the picked file.
 * The last test stops the server before the screen opens and checks for the load-failure toast.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.quaberex.util.AppUtils
import app.ui.instructor.InstructorVideoAdapter
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorVideoActivityTest : KimProSignedIn() {

    /**
     * This is a 2048-byte file whose bytes count up and wrap around, so any truncation or
     * reordering in the upload shows up in the byte comparison.
     */
    private val swing = File(RuntimeEnvironment.getApplication().cacheDir, "swing.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }

    /** A swing video picked from the gallery through the add tile and uploaded, next to Kim Pro's one. */
    private fun upload(activity: EditInstructorVideoActivity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppUtils.videoPermission)
        waitFor("Kim Pro's video") { activity.binding.subTitleTextView.text.endsWith("(1/10)") }
        // With one video at position 0, the add tile follows it at position 1.
        val addTile = { activity.binding.videoRecyclerView.findViewHolderForAdapterPosition(1) as? InstructorVideoAdapter.AddViewHolder }
        // The add tile can lie off screen past the existing video, and a RecyclerView only creates
        // holders for positions it has laid out.
        activity.binding.videoRecyclerView.scrollToPosition(1) // swiped to the end of the list
        waitFor("the add tile") { addTile() != null }
        addTile()!!.addButton.performClick()

        waitFor("the gallery") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picked = shadowOf(activity).nextStartedActivityForResult
        // The picker intent must ask for any video type.
        assertEquals("video/*", picked.intent.type)
        // Uri.fromFile hands the cached clip back as the picker's result.
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(swing)))
        // The subtitle ends in (2/10) once the upload has been added beside the existing video.
        waitFor("the upload") { activity.binding.subTitleTextView.text.endsWith("(2/10)") }
    }

    @Test
    fun anUploadedSwingVideoIsSavedNextToTheOldOne() {
        Robolectric.buildActivity(EditInstructorVideoActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // 로딩 shows once an upload or a save starts, not on open
            assertFalse(activity.binding.loadingContainer.isShown)
            upload(activity)

            activity.binding.saveTextView.performClick()
            waitFor("the save") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        val videos = server.collections.getValue("instructorVideos").filter { it.get("instructor_id").asInt == 1 }
        // The old video stays first in the server's list, so the order is checked as well as the
        // content.
        assertEquals("${server.baseUrl}/media/video-1.aac.m3u8", videos[0].get("original_video").asString)
        // streamed as HLS: the playlist's segment is the uploaded file
        val uploaded = java.net.URL(videos[1].get("original_video").asString)
        // Takes the first line that is neither blank nor a # tag, which in an HLS playlist is a
        // segment URI, and resolves it against the playlist's own URL.
        val segment = java.net.URL(uploaded, uploaded.readText().lines().first { it.isNotEmpty() && !it.startsWith("#") })
        assertEquals(swing.readBytes().toList(), segment.readBytes().toList())
    }

    @Test
    fun anUploadDeletedBeforeSavingLeavesTheOldVideo() {
        Robolectric.buildActivity(EditInstructorVideoActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            upload(activity)
            val list = activity.binding.videoRecyclerView
            // After the upload, the new video takes position 1 and the add tile moves past it; the
            // poll below measures at the list's current size and lays it out on each try.
            val tile = { list.findViewHolderForAdapterPosition(1) as? InstructorVideoAdapter.VideoViewHolder }
            // swiped to the new tile and laid out again at its size once the new item is in (a frame on a device)
            waitFor("the uploaded tile") { list.run { scrollToPosition(1); measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); layout(left, top, right, bottom) }; tile() != null }
            tile()!!.deleteButton.performClick()
            waitFor("the upload removed") { activity.binding.subTitleTextView.text.endsWith("(1/10)") }

            activity.binding.saveTextView.performClick()
            waitFor("the save") { activity.isFinishing }
        }
        // Only the seeded video is left for instructor 1.
        assertEquals(listOf("${server.baseUrl}/media/video-1.aac.m3u8"), server.collections.getValue("instructorVideos").filter { it.get("instructor_id").asInt == 1 }.map { it.get("original_video").asString })
    }

    @Test
    fun aFailedVideoListLoadIsShown() {
        // The server is stopped before buildActivity, so the screen's very first load already
        // fails.
        server.stop() // the network drops before the screen opens
        Robolectric.buildActivity(EditInstructorVideoActivity::class.java).setup().use {
            waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "영상을 불러오지 못했습니다." }
        }
    }
}
