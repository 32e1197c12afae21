/*
 * Tests the screen that lists instructors who proposed for, or only viewed, one of the member's
 * custom lessons. proposedLesson builds that state through the API by switching the signed-in
 * user: 7001 creates the request, 9001 proposes, 9002 fetches it, and 7001 signs in again. The
 * screen's list holds proposed rows, a divider, then viewed rows, so counts of 3, 2 and 1 show
 * which loads succeeded. The tests cover opening a proposal's inquiry, a failed proposed list, and
 * a reload after both loads failed.
 */
package com.melterio.quaberex.presentation.myCustomLessonProposalDetail.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.texts
import com.melterio.quaberex.tap
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class MyCustomProposalDetailActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** The member's lesson, proposed by Kim Pro (9001) and only looked at by Lee Pro (9002), the member signed in again: its id and the proposal's inquiry id. */
    private fun proposedLesson(): Pair<Int, Int> {
        signIn("test-user-7001")
        customLesson("Fix my slice")
        // single() requires exactly one stored request, the one just created.
        val id = server.collections.getValue("customLessons").single().get("id").asInt
        val lessons = GlobalContext.get().get<LessonUseCase>()
        signIn("test-user-9001") // Kim Pro proposes
        // The proposal's inquiry id is nullable in the reply and is converted to Int to compare
        // with the intent extra.
        val inquiryId = lessons.createCustomLessonProposalByInstructorSingle(id, 1).blockingGet().inquiry_id!!.toInt()
        signIn("test-user-9002") // Lee Pro only looks
        // Fetching the lesson as 9002 is what records 9002 as a viewer.
        lessons.getCustomLessonByIdSingle(id).blockingGet()
        signIn("test-user-7001")
        return id to inquiryId
    }

    /**
     * The lesson id is the only extra; setup resumes the screen, which starts its loads.
     */
    private fun screen(id: Int) = Robolectric.buildActivity(MyCustomProposalDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MyCustomProposalDetailActivity::class.java).putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, id)).setup()

    @Test
    fun aProposingInstructorOpensItsInquiry() {
        val (id, inquiryId) = proposedLesson()
        screen(id).use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.instructorRecyclerView)
            waitFor("both lists") { list.adapter!!.itemCount == 3 } // proposed, divider, viewed
            val names = list.texts().map { it.text.toString() }
            // Kim Pro must come before Lee Pro: a missing Kim gives -1, outside the range, and a
            // missing Lee gives an empty range.
            assertTrue(names.indexOf("Kim Pro") in 0 until names.indexOf("Lee Pro"))
            list.tap("Kim Pro")
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InquiryDetailActivity::class.java.name, next.component!!.className)
            // The inquiry opened is the one the proposal created.
            assertEquals(inquiryId, next.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        }
    }

    @Test
    fun aFailedProposedListStillShowsTheViewedInstructors() {
        val id = proposedLesson().first
        server.collections.getValue("instructors").removeIf { it.get("id").asInt == 1 } // Kim Pro is gone: the proposed list fails
        screen(id).use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.instructorRecyclerView)
            // Two rows are the divider and Lee Pro, with no proposed row.
            waitFor("the viewed list") { list.adapter!!.itemCount == 2 } // divider, viewed
            assertTrue(list.texts().any { it.text.toString() == "Lee Pro" })
        }
    }

    @Test
    fun afterFailedLoadsTheRecreatedScreenLoadsBothLists() {
        val id = proposedLesson().first
        // Copied before stopping, because the restarted server loses its requests and they are
        // added back below.
        val saved = server.collections.getValue("customLessons").toList()
        // The port is taken from the end of baseUrl so the server can return on the address the
        // app already uses.
        val port = server.baseUrl.substringAfterLast(':').toInt()
        server.stop() // the network drops
        screen(id).use { controller ->
            fun list() = controller.get().findViewById<RecyclerView>(R.id.instructorRecyclerView)
            // One row: with the server down both loads fail and only the divider remains.
            waitFor("the failed loads") { list().adapter!!.itemCount == 1 } // the divider alone
            server.start(port) // back, its state reset
            // Restores the saved request so the lesson id resolves again.
            server.col("customLessons").addAll(saved)
            controller.recreate() // rotated: the view model stays
            // Reaching 3 rows after recreate shows the recreated screen loads both lists again
            // instead of keeping the failed state.
            waitFor("both lists") { list().adapter!!.itemCount == 3 }
        }
    }
}
