/*
 * Robolectric tests for an instructor's review list, which is opened with the instructor id as an
 * intent extra. In the first test a golfer posts a review through the app's own PostService. The
 * instructor then signs in, opens the reply box on that review, sends a reply, and the test checks
 * that the comment is stored under the instructor's id. The second test checks that an id of 0
 * closes the screen with a toast.
 */
package com.melterio.quaberex.presentation.instructorReviewList.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorReviewListActivityTest {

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

    private fun start(instructorId: Int) = Robolectric.buildActivity(InstructorReviewListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), InstructorReviewListActivity::class.java).putExtra(IntentExtras.EDATA_INSTRUCTOR_ID, instructorId)).setup()

    @Test
    fun theInstructorRepliesToAReview() {
        signIn("test-user-7001")
        // The review is posted while the golfer is signed in, and blockingGet makes it finish
        // before the screen is built.
        GlobalContext.get().get<PostService>().postPost(userId = "7001", instructorId = 1, content = "Great lesson", point = 5, category = "L").blockingGet()
        // The session is switched before start, so the screen loads as the instructor.
        signIn("test-user-9001")
        start(1).use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.instructorReviewRecyclerView)
            waitFor("the review") { list.adapter!!.itemCount == 2 } // the header and one review
            // The reply button's visibility is settled only after the review binds, so it is
            // waited for separately from the item count.
            waitFor("the reply button") { list.rowView<View>(1, R.id.commentCreateButton).visibility == View.VISIBLE }
            list.rowView<View>(1, R.id.commentCreateButton).performClick()
            waitFor("the comment box") { activity.findViewById<View>(R.id.createCommentContainer).visibility == View.VISIBLE }
            activity.findViewById<EditText>(R.id.commentEditText).setText("Thank you!")
            // The click waits for the selected state that typing produces on the send button.
            waitFor("the send button selected") { activity.findViewById<View>(R.id.addCommentTextView).isSelected }
            activity.findViewById<View>(R.id.addCommentTextView).performClick()
            // The null-safe lookup covers the case where the comments collection does not exist
            // until the first write.
            waitFor("the reply stored") { server.collections["comments"]?.any { it.get("content").asString == "Thank you!" } == true }
            // single() also fails if more than one comment was stored, so a double send is caught
            // here.
            assertEquals("9001", server.collections.getValue("comments").single().get("userid").asString)
        }
    }

    @Test
    fun withoutAnInstructorTheScreenCloses() {
        // An id of 0 is refused during setup, so the activity is already finishing when the
        // controller returns.
        start(0).use { controller ->
            assertTrue(controller.get().isFinishing)
            // The exact toast text is compared.
            assertEquals("잘못된 접근입니다!", ShadowToast.getTextOfLatestToast())
        }
    }
}
