/*
 * Tests the list of custom lesson requests that the signed-in member has proposed on. setUp starts
 * the server, signs in as 7001 and creates two requests. One test switches to 9001, proposes on
 * "Short game" through LessonUseCase, and expects the list to hold exactly that entry; a tap
 * should then open the proposal detail with its id. The other signs in as 9001 without proposing
 * and expects the empty view.
 */
package com.melterio.quaberex.presentation.proposedCustomLessonList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.tap
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ProposedCustomLessonListActivityTest {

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

    @Test
    fun listsTheRequestsIProposedOnAndOpensOne() {
        // Looks the id up by title in the server's customLessons collection; first throws if no
        // title matches.
        val id = server.collections.getValue("customLessons").first { it.get("title").asString == "Short game" }.get("id").asInt
        // Switching to 9001 before proposing makes the proposal belong to the member whose list is
        // opened below, not to 7001, who wrote the requests.
        signIn("test-user-9001")
        // blockingGet makes the proposal reach the server before the activity loads.
        GlobalContext.get().get<LessonUseCase>().createCustomLessonProposalByInstructorSingle(id, 1).blockingGet()
        Robolectric.buildActivity(ProposedCustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.proposedCustomLessonRecyclerView)
            // Exactly one item is expected, because only Short game was proposed on and Fix my
            // slice was not.
            waitFor("my proposal") { list.adapter!!.itemCount == 1 }
            list.tap("Short game")
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(CustomLessonProposalDetailActivity::class.java.name, next.component!!.className)
            // With 0 as the fallback, a missing extra fails the comparison instead of throwing.
            assertEquals(id, next.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0))
        }
    }

    @Test
    fun withoutProposalsTheEmptyViewShows() {
        signIn("test-user-9001")
        Robolectric.buildActivity(ProposedCustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The list going GONE is the sign that the empty result has been handled; the empty
            // container must then be visible.
            waitFor("the empty view") { activity.findViewById<View>(R.id.proposedCustomLessonRecyclerView).visibility == View.GONE }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noCustomLessonContainer).visibility)
        }
    }
}
