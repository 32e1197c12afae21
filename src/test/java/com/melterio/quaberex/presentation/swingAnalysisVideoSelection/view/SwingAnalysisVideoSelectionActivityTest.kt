/*
 * Tests the video picking screen's path from a device video, through the trimmer, to the analysis
 * creation screen. MediaStoreWithOneVideo is registered under the media store authority, so the
 * screen's listing finds one video. A tap on that video must start the trimmer with the video's
 * content URI and a trim range. The trimmer's result must start the creation screen with a plain
 * file path, and only the creation screen's OK result may finish this screen.
 */
package com.melterio.quaberex.presentation.swingAnalysisVideoSelection.view

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.gowtham.library.ui.ActVideoTrimmer
import com.gowtham.library.utils.TrimVideo
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.createSwingAnalysis.view.CreateSwingAnalysisActivity
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SwingAnalysisVideoSelectionActivityTest {

    @After
    fun stopApp() = stopKoin()

    /** The device's media store holding one 12-second video (id 7). */
    class MediaStoreWithOneVideo : ContentProvider() {
        override fun onCreate() = true
        // Answers every query with one row built from the requested projection, so the projection
        // must not be null. Known columns get id 7, the name, the path and a 12,000 ms duration.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = MatrixCursor(p!!).apply {
            // Any other column asked for gets 4096.
            addRow(p.map { when (it) { MediaStore.Video.Media._ID -> 7L; MediaStore.Video.Media.DISPLAY_NAME -> "swing.mp4"
                MediaStore.Video.Media.DATA -> "/sdcard/DCIM/swing.mp4"; MediaStore.Video.Media.DURATION -> 12_000L; else -> 4096L } })
        }
        override fun getType(uri: Uri) = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun aDeviceVideoIsTrimmedThenHandedToTheAnalysisAndTheScreenClosesWhenItIsCreated() {
        // Registering under MediaStore.AUTHORITY makes queries to the platform's media URIs reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreWithOneVideo::class.java, MediaStore.AUTHORITY)
        Robolectric.buildActivity(SwingAnalysisVideoSelectionActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val grid = activity.findViewById<RecyclerView>(R.id.videoRecyclerView)
            // The grid creates no children until laid out, so each poll lays it out; one child
            // means the one video is listed.
            waitFor("the video listed") { grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920); grid.childCount == 1 }
            grid.getChildAt(0).findViewById<View>(R.id.container).performClick()

            val trimmer = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(ActVideoTrimmer::class.java.name, trimmer.component!!.className)
            // The URI ends in 7, the id from the provider's row.
            assertEquals("content://media/external/video/media/7", trimmer.getStringExtra(TrimVideo.TRIM_VIDEO_URI))
            // The screen passes a fixed range of 1 to 10 to the trimmer.
            assertArrayEquals(longArrayOf(1, 10), trimmer.getLongArrayExtra(TrimVideo.MIN_TO_MAX))

            shadowOf(activity).receiveResult(trimmer, Activity.RESULT_OK, Intent().putExtra(TrimVideo.TRIMMED_VIDEO_PATH, "file:///data/trimmed.mp4"))
            val create = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(CreateSwingAnalysisActivity::class.java.name, create.component!!.className)
            // The file scheme is stripped from the trimmer's result, leaving only the path.
            assertEquals("/data/trimmed.mp4", create.getStringExtra(IntentExtras.EDATA_VIDEO_URI))

            // The screen stays open while creation runs.
            assertFalse(activity.isFinishing)
            shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null)
            assertTrue(activity.isFinishing)
        }
    }
}
