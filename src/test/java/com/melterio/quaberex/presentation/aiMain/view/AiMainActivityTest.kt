/*
 * Checks the swing analysis list screen: paging through many analyses, opening one and deleting
 * one. analyse creates an analysis through SwingAnalysisRepository with a small dummy video and
 * returns its idx. dragUp sends a drag gesture through the root view so the list's scroll
 * container moves on. The paging test compares the listed idx values with the created ones, and
 * the second test follows one analysis through a tap, a long press and the confirm dialog.
 */
package com.melterio.quaberex.presentation.aiMain.view

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.SwingAnalysisRepository
import ui.swinganalysis.SwingAnalysisAdapter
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

    /** The member's own video analysed as the create screen sends it (it never saves it); returns its idx. */
    private fun analyse() = GlobalContext.get().get<SwingAnalysisRepository>().createSwingAnalysisSingle("DRIVER", "RIGHT", "FRONT",
        MultipartBody.Part.createFormData("video", "swing.mp4", ByteArray(2048).toRequestBody("video/mp4".toMediaType()))).blockingGet().data!!.idx!!

    /** A finger's drag up the shown part of the list, as a user scrolls the page on. */
    private fun RecyclerView.dragUp() {
        // The visible rectangle in window coordinates, plus one base time shared by every event of
        // the gesture.
        val shown = Rect().also { getGlobalVisibleRect(it) }; val t = SystemClock.uptimeMillis()
        // Each event is dispatched from the root view so parent views can intercept the drag as
        // they would a real one, and is recycled afterwards.
        fun send(action: Int, y: Float, at: Long) = MotionEvent.obtain(t, t + at, action, shown.exactCenterX(), y, 0).also { rootView.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, shown.bottom - 1f, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, shown.bottom - 1f - (shown.height() - 2) * it / 10f, it * 50L) }
        send(MotionEvent.ACTION_UP, shown.top + 1f, 1000)
    }

    @Test
    fun pagingToTheEndListsEveryAnalysisOnce() {
        signIn()
        // 45 is more than two pages of the 20 the first wait expects, so at least two more page
        // loads are needed.
        val made = (1..45).map { analyse() }
        Robolectric.buildActivity(AiMainActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.swingAnalysisRecyclerView)
            waitFor("the first page") { list.adapter!!.itemCount == 20 }
            // Each poll drags again, and the wait ends once every created analysis is loaded and
            // the scroll view can scroll no further down.
            waitFor("every analysis listed on scrolling to the end") { list.dragUp(); list.adapter!!.itemCount >= made.size && !controller.get().findViewById<View>(R.id.scrollView).canScrollVertically(1) }
            // The sorted lists are equal only if each created idx appears exactly once and nothing
            // else is listed.
            assertEquals(made.sorted(), (list.adapter as SwingAnalysisAdapter).currentList.map { it.idx }.sorted())
        }
    }

    @Test
    fun myAnalysisIsListedOpensItsDetailAndIsDeleted() {
        signIn()
        val idx = analyse()
        Robolectric.buildActivity(AiMainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.swingAnalysisRecyclerView)
            waitFor("the analysis listed") { list.childCount == 1 }
            val row = list.getChildAt(0).findViewById<View>(R.id.container)

            row.performClick()
            // nextStartedActivity returns the intent the tap started.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(SwingAnalysisDetailActivity::class.java.name, next.component!!.className)
            // getIntExtra returns 0 if the extra is missing, so a missing id fails here.
            assertEquals(idx, next.getIntExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 0))

            // The long press opens a confirm dialog, and its yes button sends the delete.
            row.performLongClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButtonOnRequestPopup).performClick()
            waitFor("the analysis deleted") { server.collections.getValue("swings").isEmpty() }
            // Layout is forced on each poll so the emptied adapter's rows are removed from the
            // list.
            waitFor("the list emptied") { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 0 }
        }
    }
}
