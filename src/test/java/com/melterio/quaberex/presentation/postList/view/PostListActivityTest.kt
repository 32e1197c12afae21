/*
 * Drives the post list screen under Robolectric against a local API server. One test adds a review
 * to the server's "posts" collection, signs in, opens the screen for shop S100 and likes the
 * review. The other opens the screen with no shop extras and expects it to close with a toast.
 * Koin and the server are stopped after each test so the next test's application can start its
 * own.
 */
package com.melterio.quaberex.presentation.postList.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PostListActivityTest {

    /**
     * Set up as a field, so each test method gets its own server, because JUnit builds a new
     * instance per test; stopApp shuts it down.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun anotherMembersReviewOfTheShopIsListedAndLiked() {
        // A review of S100 written by another member (9001).
        val review = JsonParser.parseString("""{"idx": 500, "content": "Great screens", "point": 8.0, "userid": "9001", "nickname": "kimpro",
            "reg_date": "2024-05-01T10:00:00.000000+09:00", "upd_date": "2024-05-01T10:00:00.000000+09:00", "postimage_set": [], "use": true,
            "shop_id": "S100", "shop_name": "Gangnam Screen Golf", "category": "R", "review_evaluation_tag": [], "likers": []}""").asJsonObject
        // The test later polls this same object's likers array, so it relies on the server storing
        // and updating the added object itself.
        server.collections.getOrPut("posts") { mutableListOf() }.add(review)
        signIn()
        val launch = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100").putExtra(IntentExtras.EDATA_SHOP_NAME, "Gangnam Screen Golf")
        Robolectric.buildActivity(PostListActivity::class.java, launch).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.reviewRecyclerView)
            var row: View? = null
            waitFor("the review listed") {
                // Measuring and laying out on each poll gives the RecyclerView a 1080x1920 size,
                // so it can attach rows once data arrives; otherwise childCount can stay 0.
                list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
                // A child counts as a review row only if it has a likeContainer, which skips any
                // other kind of child in the list.
                row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.likeContainer) != null }
                row != null
            }
            assertEquals("kimpro", row!!.findViewById<TextView>(R.id.userNameTextView).text.toString())
            row!!.findViewById<View>(R.id.likeContainer).performClick()
            // Polls the server-side likers array for 7001, the member id the test expects signIn()
            // to leave signed in.
            waitFor("the like stored") { review.getAsJsonArray("likers").any { it.asString == "7001" } }
        }
    }

    @Test
    fun withoutAShopTheListCloses() {
        // There is no sign-in, shop id or shop name here, so the activity is expected to finish
        // during setup and show the toast text checked below.
        Robolectric.buildActivity(PostListActivity::class.java, Intent()).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
            assertEquals("잘못된 접근입니다.", ShadowToast.getTextOfLatestToast())
        }
    }
}
