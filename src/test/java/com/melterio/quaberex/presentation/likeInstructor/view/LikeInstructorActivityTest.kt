/*
 * Checks LikeInstructorActivity with test-user-7001 signed in before each test. When instructor 2
 * is liked, the list shows it right under the title, and tapping it opens InstructorDetailActivity
 * with that id. With no likes, the list goes GONE and the empty container shows. startServer and
 * stopApp give every test a fresh server and a stopped Koin.
 */
package com.melterio.quaberex.presentation.likeInstructor.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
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
class LikeInstructorActivityTest {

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
    fun aLikedInstructorIsListedAndOpens() {
        // Instructor 2 is liked before the activity exists; the same id is expected in the detail
        // screen's extra below.
        GlobalContext.get().get<LessonUseCase>().postInstructorLike(2).blockingGet()
        Robolectric.buildActivity(LikeInstructorActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.likeInstructorRecyclerView)
            waitFor("the liked instructor") { list.adapter!!.itemCount == 1 }
            // the list starts right under the title, the last view of the screen's column, not halfway down
            val title = activity.findViewById<View>(R.id.titleTextView)
            // Gives a view's top in window coordinates, the second entry of the pair
            // getLocationInWindow fills.
            val y = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
            // The list's top must equal the title's bottom; for example, a title at y 100 that is
            // 60 high puts the list at y 160.
            assertEquals(y(title) + title.height, y(list))
            list.tap("Lee Pro")
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InstructorDetailActivity::class.java.name, next.component!!.className)
            assertEquals(2, next.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))
        }
    }

    @Test
    fun withoutLikesTheEmptyViewShows() {
        Robolectric.buildActivity(LikeInstructorActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Waits for the list to go GONE first; only then is the empty container checked, once.
            waitFor("the empty view") { activity.findViewById<View>(R.id.likeInstructorRecyclerView).visibility == View.GONE }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noLikeInstructorContainer).visibility)
        }
    }
}
