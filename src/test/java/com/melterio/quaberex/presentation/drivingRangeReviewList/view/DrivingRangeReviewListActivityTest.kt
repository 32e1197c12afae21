/*
 * Opens DrivingRangeReviewListActivity for shop D100 after signing in and writing reviews through
 * QuaberexRepository on the API server. The first test checks that the review row, its unedited
 * marker, the header count and a like all match the server. The second test triggers a reload
 * while the next page is still loading, then checks that no review idx is listed twice. Koin and
 * the server are stopped after each test.
 */
package com.melterio.quaberex.presentation.drivingRangeReviewList.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class DrivingRangeReviewListActivityTest {

    /**
     * One server per test instance, stopped in stopApp.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theRangesReviewIsListedAndALikeReachesTheServer() {
        signIn()
        // Written as the review form writes a driving-range review (category "D").
        GlobalContext.get().get<QuaberexRepository>().postPost("7001", null, null, "Clean boxes, quick balls.", 8, "D", "D100", null, null, true).blockingGet()
        // The extras DrivingRangeReviewListActivity.startActivity puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "D100").putExtra(IntentExtras.EDATA_SHOP_NAME, "Gangnam Driving Range")
        Robolectric.buildActivity(DrivingRangeReviewListActivity::class.java, intent).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.reviewRecyclerView)
            // The header row, then the review.
            waitFor("the review") { list.adapter!!.itemCount == 2 }
            // measure(0, 0) passes an unspecified spec; the layout call gives the list bounds so
            // its rows get bound.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Clean boxes, quick balls.", row.findViewById<TextView>(R.id.reviewTextView).text.toString())
            // A new review was never edited: no 수정됨.
            assertEquals(View.GONE, row.findViewById<View>(R.id.edittedTextView).visibility)
            // The header counts the range's reviews.
            waitFor("the count") { list.layout(0, 0, 1080, 4000); list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.reviewInfoCountTextView)?.text?.toString() == "1개의 전체 후기" }

            row.findViewById<View>(R.id.likeContainer).performClick()
            // The server's post is found by its text; single fails unless exactly one post has
            // that text.
            val post = server.collections.getValue("posts").single { it.get("content").asString == "Clean boxes, quick balls." }
            // Passes only once the server has recorded member 7001 as a liker.
            waitFor("the like") { post.getAsJsonArray("likers").any { it.asString == "7001" } }
            // The row's like count must read 1 after the like.
            assertEquals("1", row.findViewById<TextView>(R.id.likeCountTextView).text.toString())
        }
    }

    @Test
    fun aReloadWhileTheNextPageLoadsListsEachReviewOnce() {
        signIn()
        // One review more than a page of 20, so the list has a next page.
        repeat(21) { GlobalContext.get().get<QuaberexRepository>().postPost("7001", null, null, "Review $it", 8, "D", "D100", null, null, true).blockingGet() }
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "D100").putExtra(IntentExtras.EDATA_SHOP_NAME, "Gangnam Driving Range")
        Robolectric.buildActivity(DrivingRangeReviewListActivity::class.java, intent).setup().use { controller ->
            val viewModel = controller.get().viewModel
            // Waits until the first page of exactly 20 reviews is posted.
            waitFor("the first page") { viewModel.reviewLiveData.value?.second?.size == 20 }
            val firstPage = viewModel.reviewLiveData.value

            // The list scrolled to its end, then a deleted review reloads it before the next page arrives.
            viewModel.loadReviewItem(false)
            viewModel.loadReviewItem(true)
            // Compares by reference, so any newly posted value ends the wait even if it holds the
            // same reviews.
            waitFor("the reload") { viewModel.reviewLiveData.value !== firstPage }
            val shown = viewModel.reviewLiveData.value!!.second.map { it.idx }
            // distinct() equals the list only when no idx repeats. For example, [3, 4, 4] becomes
            // [3, 4] and fails.
            assertEquals(shown.distinct(), shown)
        }
    }
}
