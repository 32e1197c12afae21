/*
 * Robolectric tests for the instructor list screen, run against a stub API that is started and
 * signed in before each test and stopped after it. The test waits for the list to load and taps a
 * row by name. It checks that the detail screen starts with that instructor's id. It then clicks
 * the screen's own like button, found outside the RecyclerView, and checks that the
 * liked-instructors screen opens.
 */
package com.melterio.quaberex.presentation.instructorList.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.likeInstructor.view.LikeInstructorActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.tap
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
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorListActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        // Signing in happens before any activity is built, so the screen loads as this member from
        // its first request.
        signIn("test-user-7001")
    }

    @After
    fun stopApp() {
        // Koin is stopped before the server so the next test's application can start a fresh
        // dependency graph.
        stopKoin()
        server.stop()
    }

    @Test
    fun nearbyInstructorsAreListedAndOpen() {
        Robolectric.buildActivity(InstructorListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.instructorListRecyclerView)
            // waitFor polls until the condition holds, so the tap below never runs against an
            // adapter that is still empty.
            waitFor("the instructors") { list.adapter!!.itemCount == 3 } // the title row and both seeded instructors
            list.tap("Lee Pro")
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InstructorDetailActivity::class.java.name, next.component!!.className)
            // A default of 0 makes a missing extra fail the assertion instead of matching.
            assertEquals(2, next.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))

            // The screen's own like button (the instructor rows hold views of the same id).
            fun own(view: View): View? = if (view.id == R.id.likeContainer) view else (view as? ViewGroup)?.takeUnless { it is RecyclerView }
                ?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { own(group.getChildAt(it)) } }
            // own walks the tree depth-first from the content root and skips every RecyclerView
            // subtree, so it returns the first likeContainer outside the rows; a plain
            // findViewById could return a row's button instead.
            own(activity.findViewById(android.R.id.content))!!.performClick()
            // peekNextStartedActivity does not consume the intent, so the poll leaves it for the
            // nextStartedActivity read on the next line.
            waitFor("the liked instructors") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(LikeInstructorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
