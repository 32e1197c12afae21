/*
 * Stores a review of shop S100 with one photo and opens the photo review list for that shop. It
 * checks that tapping the photo starts PhotoReviewActivity with the post id and the photo URL. The
 * grid is measured and laid out by hand before its first cell is read. stopApp clears Koin and
 * stops the server started with the test instance.
 */
package com.melterio.quaberex.presentation.photoReviewList.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.photoReview.view.PhotoReviewActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PhotoReviewListActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theShopsReviewPhotosAreListedAndOneOpensItsReview() {
        // A review of S100 with one photo, as the stand-in stores a written one.
        val image = "${AgmGlobal.STATIC_IMAGE_URL}review-900.png"
        // The single postimage_set entry uses the same URL for image and thumbnail, so the
        // EDATA_PHOTO_URL check holds whichever of the two is passed on.
        server.collections.getOrPut("posts") { mutableListOf() }.add(JsonObject().apply {
            addProperty("idx", 900); addProperty("content", "Great screens"); addProperty("point", 4.0); addProperty("userid", "7002")
            addProperty("use", true); addProperty("shop_id", "S100"); addProperty("category", "R")
            add("likers", JsonArray())
            add("postimage_set", JsonArray().apply { add(JsonObject().apply { addProperty("id", 1); addProperty("image", image); addProperty("thumbnail", image) }) })
        })
        // The shop id selects whose reviews are listed; an empty classification and a source are
        // passed with it.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100")
            .putExtra(IntentExtras.EDATA_REVIEW_CLASSIFICATION, "").putExtra(IntentExtras.EDATA_SOURCE, "shop_detail")
        Robolectric.buildActivity(PhotoReviewListActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val grid = activity.findViewById<RecyclerView>(R.id.photoReviewRecyclerView)
            // itemCount alone creates no child views; the layout below does.
            waitFor("the review photo") { grid.adapter!!.itemCount == 1 }
            // The grid is laid out at a phone's size to hold its cells.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
            val cell = grid.getChildAt(0)
            (cell.findViewById<View>(R.id.narrowPhotoReviewImageView) ?: cell.findViewById(R.id.photoReviewImageView)).performClick()
            var next: Intent? = null
            // Kept in next on first sight, since nextStartedActivity removes the intent it
            // returns.
            waitFor("the review opened") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(PhotoReviewActivity::class.java.name, next!!.component!!.className)
            assertEquals(900, next!!.getIntExtra(IntentExtras.EDATA_POST_ID, 0))
            assertEquals(image, next!!.getStringExtra(IntentExtras.EDATA_PHOTO_URL))
        }
    }
}
