/*
 * Covers the custom lesson request list for an instructor and for a golfer, against a local API
 * server. Tests sign in as a golfer to create requests through shared helpers, switch user, open
 * the activity, and wait on the RecyclerView or the view model's LiveData. They then tap rows and
 * buttons and check either the titles shown or the intent started. Two tests pin down timing: one
 * holds the server lock so the open-only toggle lands while a next page is pending, and a shared
 * helper stops and restarts the server to check that a list reloads after a failed load.
 */
package com.melterio.quaberex.presentation.customLessonList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.presentation.createCustomLesson.view.CreateCustomLessonActivity
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.texts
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
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CustomLessonListActivityTest {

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

    /**
     * Keeps only the two request titles from all TextViews in the list, dropping the introduction
     * row and other labels. Order follows the rows, so comparing lists also checks the order.
     */
    private fun titles(list: RecyclerView) = list.texts().map { it.text.toString() }.filter { it == "Fix my slice" || it == "Short game" }

    @Test
    fun anInstructorBrowsesRequestsAndOpensOne() {
        signIn("test-user-7001")
        customLesson("Fix my slice")
        customLesson("Short game")
        // The id is found in the server's stored requests by title, and LessonUseCase then marks
        // that request closed with false.
        val closed = server.collections.getValue("customLessons").first { it.get("title").asString == "Short game" }.get("id").asInt
        GlobalContext.get().get<LessonUseCase>().patchCustomLessonSingle(closed, false).blockingGet()
        signIn("test-user-9001")
        Robolectric.buildActivity(CustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.customLessonRecyclerView)
            waitFor("every request") { list.adapter!!.itemCount == 3 } // the introduction row and two requests
            // Newest first: "Short game" was created last, so it is listed before "Fix my slice".
            assertEquals(listOf("Short game", "Fix my slice"), titles(list))

            // Row 0 is the introduction row, which holds the open-only toggle.
            list.rowView<View>(0, R.id.onlyOpenCustomLessonContainer).performClick()
            // With the toggle on, the closed request drops out, leaving the introduction row and
            // one request.
            waitFor("the open requests only") { list.adapter!!.itemCount == 2 }
            assertEquals(listOf("Fix my slice"), titles(list))

            // Row 1 is the first request after the introduction, and its id must reach the detail
            // screen's extra.
            list.rowView<View>(1, R.id.clickableFrameLayout).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(CustomLessonProposalDetailActivity::class.java.name, next.component!!.className)
            val open = server.collections.getValue("customLessons").first { it.get("title").asString == "Fix my slice" }.get("id").asInt
            assertEquals(open, next.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0))
        }
    }

    @Test
    fun aGolferWithoutRequestsGoesToTheForm() {
        signIn("test-user-7001")
        Robolectric.buildActivity(CustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val create = activity.findViewById<View>(R.id.createCustomLessonButton)
            // A count of 0 means the golfer's own requests have loaded and there are none. The
            // create container is checked only after that.
            waitFor("my request count") { activity.viewModel.myCustomLessonCountLiveData.value == 0 }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.createCustomLessonContainer).visibility)
            create.performClick()
            // The form may start only after a load, so the test waits before popping the intent.
            waitFor("the form") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(CreateCustomLessonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun theOpenOnlyToggleWhileANextPageLoadsListsOpenRequestsOnly() {
        signIn("test-user-7001")
        customLesson("Short game") // the oldest, so on the second page of the whole list
        val closed = server.collections.getValue("customLessons").first { it.get("title").asString == "Short game" }.get("id").asInt
        GlobalContext.get().get<LessonUseCase>().patchCustomLessonSingle(closed, false).blockingGet()
        // Twenty newer open requests fill the first page and push the closed one to the second.
        // The 21 rows below are the introduction plus these twenty.
        repeat(20) { customLesson("Fix my slice") }
        signIn("test-user-9001")
        Robolectric.buildActivity(CustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.customLessonRecyclerView)
            waitFor("the first page") { list.adapter!!.itemCount == 21 }
            val posts = AtomicInteger()
            // observeForever fires once at once with the current value, then once for each post.
            activity.viewModel.customLessonListLiveData.observeForever { posts.incrementAndGet() }
            // While the lock is held the server answers nothing, so the toggle's click happens
            // before the next page's response. Releasing the lock lets both complete.
            synchronized(server.lock) { // the next page is still on its way when the toggle is tapped
                activity.viewModel.loadCustomLessonByInstructor(false)
                list.rowView<View>(0, R.id.onlyOpenCustomLessonContainer).performClick()
            }
            waitFor("the list after the toggle") { posts.get() == 2 } // the observer's first call, then the load's post
            // Only the twenty open requests remain, so the late next page did not bring the closed
            // "Short game" back into the list.
            assertEquals(List(20) { "Fix my slice" }, activity.viewModel.customLessonListLiveData.value!!.map { it.title })
        }
    }

    /** Opens the list as [kakaoId] with one request in it; [reload] fails while the server is down, then loads the list again (now empty) once it is back. */
    private fun reloadsAfterAFailure(kakaoId: String, reload: (CustomLessonListActivity) -> Unit) {
        signIn("test-user-7001")
        customLesson("Fix my slice")
        signIn(kakaoId)
        Robolectric.buildActivity(CustomLessonListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.customLessonRecyclerView)
            waitFor("the request") { list.adapter!!.itemCount == 2 }
            val posts = AtomicInteger()
            activity.viewModel.customLessonListLiveData.observeForever { posts.incrementAndGet() }
            val port = server.baseUrl.substringAfterLast(':').toInt()
            server.stop() // the network drops
            reload(activity)
            // The failed load still posts to the list LiveData, giving two calls together with the
            // observer's first one.
            waitFor("the failed load") { posts.get() == 2 }
            server.start(port) // back, its state reset: no requests
            reload(activity)
            // A single row, the introduction only, shows that the reload reached the restarted,
            // empty server.
            waitFor("the list again") { list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun afterAFailedLoadTheOpenOnlyToggleLoadsAgain() = reloadsAfterAFailure("test-user-9001") {
        it.findViewById<RecyclerView>(R.id.customLessonRecyclerView).rowView<View>(0, R.id.onlyOpenCustomLessonContainer).performClick()
    }

    @Test
    fun afterAFailedLoadMyListLoadsAgain() = reloadsAfterAFailure("test-user-7001") { it.viewModel.loadCustomLessonByUser(true) }
}
