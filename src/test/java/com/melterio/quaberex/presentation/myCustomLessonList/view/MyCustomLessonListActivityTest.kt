/*
 * Tests the list of a member's own custom lesson requests against a local API server: deleting
 * one, closing one to proposals, and opening one for editing. Before each test member 7001 signs
 * in and creates "Fix my slice" and then "Short game". The server's customLessons collection is
 * read directly to confirm each change. Actions go through dialogs, and tapInLatestDialog clicks a
 * view in the dialog shown last.
 */
package com.melterio.quaberex.presentation.myCustomLessonList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.presentation.editCustomLesson.view.EditCustomLessonActivity
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class MyCustomLessonListActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        signIn("test-user-7001")
        customLesson("Fix my slice")
        customLesson("Short game")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun lessons() = server.collections.getValue("customLessons")

    /**
     * Each tap goes to the newest dialog, so a follow-up dialog opened by one tap is the one the
     * next tap reaches.
     */
    private fun tapInLatestDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun aRequestIsDeletedFromMyList() {
        Robolectric.buildActivity(MyCustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.myCustomLessonRecyclerView)
            waitFor("my two requests") { list.adapter!!.itemCount == 2 }
            // Row 0 is "Short game", the later request: the list is newest first, as the remaining
            // title below shows.
            list.rowView<View>(0, R.id.moreButton).performClick()
            tapInLatestDialog(R.id.closeTextView) // "삭제하기"
            // The first dialog's action opens a confirmation, and this tap confirms the delete.
            tapInLatestDialog(R.id.deleteButton)
            waitFor("the request deleted") { ShadowToast.getTextOfLatestToast() == "요청서가 삭제되었습니다." }
            // The server holds only the untapped request.
            assertEquals(listOf("Fix my slice"), lessons().map { it.get("title").asString })
            // The list reloads after the toast, so its count is polled on its own.
            waitFor("the list reloaded") { list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun aRequestIsClosedToProposals() {
        Robolectric.buildActivity(MyCustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.myCustomLessonRecyclerView)
            waitFor("my two requests") { list.adapter!!.itemCount == 2 }
            // Row 1 is the earlier request, "Fix my slice"; its state container opens the dialog
            // whose closeTextView closes it.
            list.rowView<View>(1, R.id.stateContainer).performClick()
            tapInLatestDialog(R.id.closeTextView)
            waitFor("the request closed") { !lessons().first { it.get("title").asString == "Fix my slice" }.get("is_opened").asBoolean }
            // The other request stays open.
            assertEquals(true, lessons().first { it.get("title").asString == "Short game" }.get("is_opened").asBoolean)
        }
    }

    @Test
    fun editOpensTheEditScreenForThatRequest() {
        Robolectric.buildActivity(MyCustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.myCustomLessonRecyclerView)
            waitFor("my two requests") { list.adapter!!.itemCount == 2 }
            list.rowView<View>(0, R.id.moreButton).performClick()
            tapInLatestDialog(R.id.openTextView) // "수정하기"
            // Read without waiting, so the edit screen is started directly from the dialog tap.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(EditCustomLessonActivity::class.java.name, next.component!!.className)
            // The extra must be the server id of "Short game", the request in row 0; 0 is the
            // default if the extra is missing.
            assertEquals(lessons().first { it.get("title").asString == "Short game" }.get("id").asInt, next.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0))
        }
    }
}
