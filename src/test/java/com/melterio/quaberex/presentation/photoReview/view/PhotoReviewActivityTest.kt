/*
 * Stores another member's photo review as post 900 on the server, signs in as member 7001, and
 * opens PhotoReviewActivity with that post id, photo URL and source. It checks that the text is
 * shown and that the like label appears before any like. It then checks that tapping like updates
 * the count and adds 7001 to the stored post's likers. The server starts when the test instance is
 * built; stopApp clears Koin and stops it.
 */
package com.melterio.quaberex.presentation.photoReview.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PhotoReviewActivityTest {

    /**
     * A property initializer runs once per test instance, so each test gets its own server.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theReviewIsShownAndALikeReachesTheServer() {
        signIn("test-user-7001")
        // Another member's photo review of S100, as the stand-in stores a written one.
        val post = JsonObject().apply {
            addProperty("idx", 900); addProperty("content", "Great screens"); addProperty("point", 4.0)
            addProperty("userid", "7002"); addProperty("nickname", "golfer"); addProperty("use", true)
            addProperty("shop_id", "S100"); addProperty("category", "R"); addProperty("reg_date", "2024-01-01T00:00:00.000000+09:00")
            add("likers", JsonArray()); add("postimage_set", JsonArray()); add("review_evaluation_tag", JsonArray())
        }
        // getOrPut creates the posts collection if it is missing. The object added is the same one
        // the last assertion reads, so changes the server makes show up in post.
        server.collections.getOrPut("posts") { mutableListOf() }.add(post)
        val intent = Intent().putExtra(IntentExtras.EDATA_POST_ID, 900)
            .putExtra(IntentExtras.EDATA_PHOTO_URL, "${AgmGlobal.STATIC_IMAGE_URL}review-900.png")
            .putExtra(IntentExtras.EDATA_SOURCE, "photo_review_list")
        Robolectric.buildActivity(PhotoReviewActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the review") { activity.findViewById<TextView>(R.id.contentTextView).text == "Great screens" }
            // With no likers the count view shows the label text rather than a number.
            assertEquals("좋아요", activity.findViewById<TextView>(R.id.likeCountTextView).text.toString())

            activity.findViewById<View>(R.id.likeContainer).performClick()
            // After one like the label gives way to the count.
            waitFor("the like shown") { activity.findViewById<TextView>(R.id.likeCountTextView).text == "1" }
            // The liker recorded is the member signed in above.
            assertEquals("7001", post.getAsJsonArray("likers")[0].asString)
        }
    }
}
