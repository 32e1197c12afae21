/*
 * Two tests of the post screen. In the first, a review by member 7001 is stored, then opened by
 * the owner. The owner picks edit from the more menu's dialog. The edit form is built from the
 * very intent the post screen started, and the saved text is checked on the stored object. In the
 * second, a post whose content ends in a score shows that score under one color span. The server
 * starts with the test instance; stopApp clears Koin and stops it.
 */
package com.melterio.quaberex.presentation.post.view

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PostActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theOwnerEditsTheReviewFromItsMoreMenu() {
        // Stored before signIn and the launch, so the screen's first load finds it. Point 8.0 is
        // checked again after the edit to confirm it was kept.
        val review = JsonParser.parseString("""{"idx": 500, "content": "Great screens", "point": 8.0, "userid": "7001", "nickname": "me",
            "reg_date": "2024-05-01T10:00:00.000000+09:00", "upd_date": "2024-05-01T10:00:00.000000+09:00", "postimage_set": [], "use": true,
            "shop_id": "S100", "shop_name": "Gangnam Screen Golf", "category": "R", "review_evaluation_tag": [], "likers": []}""").asJsonObject
        server.collections.getOrPut("posts") { mutableListOf() }.add(review)
        signIn()
        val launch = Intent().putExtra(IntentExtras.EDATA_POST_ID, 500).putExtra(IntentExtras.EDATA_SHOP_NAME, "Gangnam Screen Golf")
        Robolectric.buildActivity(PostActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            waitFor("the review shown") { activity.findViewById<TextView>(R.id.reviewTextView).text.toString() == "Great screens" }
            activity.findViewById<android.view.View>(R.id.moreImageView).performClick()
            // The more icon opens a dialog rather than an activity, so the test polls for the
            // latest dialog to show.
            waitFor("the owner menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.editButton).performClick()
            // Read right after the click, with no wait.
            val edit = shadowOf(activity).nextStartedActivity
            assertEquals(PostCreateActivity::class.java.name, edit.component!!.className)
            // The started intent is passed in as is, so the form gets exactly the extras the post
            // screen chose.
            Robolectric.buildActivity(PostCreateActivity::class.java, edit).setup().use { form ->
                val text = form.get().findViewById<EditText>(R.id.postEditText)
                waitFor("the review loaded for edit") { text.text.toString() == "Great screens" }
                text.setText("Great screens, quiet bays")
                form.get().findViewById<android.view.View>(R.id.createButton).performClick()
                // review is the same JsonObject the server holds in posts, so a saved edit shows
                // up in it.
                waitFor("the edit saved") { review.get("content").asString == "Great screens, quiet bays" }
                // An edit that changed only the text must keep the score.
                assertEquals(8.0, review.get("point").asDouble, 0.0)
            }
        }
    }

    @Test
    fun aScorePostEndingWithItsScoreShowsTheScoreHighlighted() {
        // Sub category RS with content that ends in the number 85: the colored span must cover
        // exactly that number.
        val post = JsonParser.parseString("""{"idx": 501, "content": "오늘 스코어 85", "point": 8.0, "userid": "7001", "nickname": "me",
            "reg_date": "2024-05-01T10:00:00.000000+09:00", "upd_date": "2024-05-01T10:00:00.000000+09:00", "postimage_set": [], "use": true,
            "shop_id": "S100", "shop_name": "Gangnam Screen Golf", "category": "R", "sub_category": "RS", "review_evaluation_tag": [], "likers": []}""").asJsonObject
        server.collections.getOrPut("posts") { mutableListOf() }.add(post)
        signIn()
        Robolectric.buildActivity(PostActivity::class.java, Intent().putExtra(IntentExtras.EDATA_POST_ID, 501)).setup().use { controller ->
            val text = controller.get().findViewById<TextView>(R.id.reviewTextView)
            // Plain text yields null from the cast and polling continues; the wait ends only when
            // a Spanned holds at least one ForegroundColorSpan.
            waitFor("the score highlighted") { (text.text as? Spanned)?.getSpans(0, text.text.length, ForegroundColorSpan::class.java)?.isNotEmpty() == true }
            val shown = text.text as Spanned
            // single() fails if more than one span exists, so only the score may be colored.
            val span = shown.getSpans(0, shown.length, ForegroundColorSpan::class.java).single()
            assertEquals("85", shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString())
        }
    }
}
