/*
 * Drives the instructor detail screen under Robolectric against a stub API, with a user signed in
 * before each test. Tests edit the server's seeded instructor record, or post reviews through
 * PostService, before building the activity. They then wait for the screen to load and check the
 * fee label, price page, hidden map views, road-view link, review rows, scrolling and the photo
 * page indicator. Koin and the server are torn down after each test, so edits to the collections
 * do not leak between tests.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.presentation.instructorReviewList.view.InstructorReviewListActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.texts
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.rd.PageIndicatorView
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorDetailActivityTest {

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
    fun thePricesAndFeeShowAndTheRoadViewShowsTheLessonPlace() {
        // Kim Pro's seeded prices, with 타석료 포함 chosen: the price editor stores that choice as "Y".
        server.collections.getValue("instructors").first { it.get("id").asInt == 1 }.addProperty("fee_include", "Y")
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_LESSON_PRO_ID, 1)
        Robolectric.buildActivity(InstructorDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The safe calls allow for the view or its text not being ready while the load runs;
            // == true turns a null into false.
            waitFor("the instructor") { activity.findViewById<TextView>(R.id.instructorNameTextView)?.text?.contains("Kim Pro") == true }
            assertEquals("타석료 포함", activity.findViewById<TextView>(R.id.instructorFeeIncludeTextView).text.toString())
            // 레슨 가격 shows with its web view on the pro's price page, which lists his stored price (a WebView draws nothing here: its page is read).
            assertTrue(activity.findViewById<View>(R.id.instructorPriceTitleTextView).isShown)
            // the comment box and its 댓글 달기 show only for a chosen post, not on a plain visit
            assertEquals(listOf(false, false), listOf(R.id.commentEditText, R.id.addCommentTextView).map { activity.findViewById<View>(it).isShown })
            // The expected URL is built from AgmGlobal.serverUrl and instructor id 1, so the page
            // comes from the stub server.
            val page = shadowOf(activity.findViewById<WebView>(R.id.instructorPriceWebView)).lastLoadedUrl
            assertEquals("${AgmGlobal.serverUrl}/instructor/1/price/", page)
            // The page is fetched with a plain OkHttp call outside the app, and use closes the
            // response. The whole HTML is the failure message, so a mismatch shows what came back.
            val html = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
            assertTrue(html, html.contains("<td>1회권</td><td>1회</td><td>50분</td><td>70,000원</td><td>60,000원</td>"))
            // Kim Pro has no academy: its map and Map button are hidden with the map's container
            val info = activity.findViewById<View>(R.id.instructorInfoLayout)
            // isShown is false when the view or any ancestor is not visible, so this holds whether
            // the buttons or their container are hidden.
            assertEquals(listOf(false, false), listOf(R.id.mapButton, R.id.mapImageView).map { info.findViewById<View>(it).isShown })
            activity.findViewById<View>(R.id.roadViewContainer).performClick()
            // (AppsFlyer's SDK may crash on its own thread under Robolectric, which starts the app's error screen: passed over.)
            var next: Intent? = null
            waitFor("the road view") {
                // Each poll drains every started intent until nextStartedActivity returns null and
                // keeps the first one carrying a web URL. Intents without that extra are consumed
                // and dropped.
                generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.hasExtra("EDATA_WEB_URL") }?.let { next = it }
                next != null
            }
            assertEquals("https://golf-maps.example/panorama?lat=37.495&lng=127.06", next!!.getStringExtra("EDATA_WEB_URL"))
        }
    }

    @Test
    fun theReviewsShowInTheirRowsAndMoreOpensTheList() {
        // Six reviews are posted for instructor 1, one more than the screen lists.
        repeat(6) { GlobalContext.get().get<PostService>().postPost(userId = "7001", instructorId = 1, content = "Lesson $it", point = 5, category = "L").blockingGet() }
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_LESSON_PRO_ID, 1)
        Robolectric.buildActivity(InstructorDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val reviews = activity.findViewById<RecyclerView>(R.id.instructorReviewRecyclerView)
            waitFor("the reviews") { reviews.adapter?.itemCount == 6 } // the header and five of the six
            activity.findViewById<View>(R.id.instructorDetailReviewTabContainer).performClick()
            waitFor("the review's row") { reviews.texts().any { it.text.toString() == "Lesson 5" } }
            activity.findViewById<View>(R.id.moreInstructorReviewTextView).performClick()
            var next: Intent? = null
            // Each poll takes the next started intent, so any intent started before the review
            // list's is discarded.
            waitFor("the review list") { next = shadowOf(activity).nextStartedActivity; next?.component?.className == InstructorReviewListActivity::class.java.name }
            // The review list receives instructor id 1; 0 is the default returned if the extra is
            // missing.
            assertEquals(1, next!!.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0))
        }
    }

    @Test
    fun bothReviewsAreLaidOutAndReachedByScrollingThePage() {
        repeat(2) { GlobalContext.get().get<PostService>().postPost(userId = "7001", instructorId = 1, content = "Lesson $it", point = 5, category = "L").blockingGet() }
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_LESSON_PRO_ID, 1)
        Robolectric.buildActivity(InstructorDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val reviews = activity.findViewById<RecyclerView>(R.id.instructorReviewRecyclerView)
            // Two reviews plus the header give three items.
            waitFor("the reviews") { reviews.adapter?.itemCount == 3 }
            activity.findViewById<View>(R.id.instructorDetailReviewTabContainer).performClick()
            // on the default window, as the page lays the list out: the header and both reviews
            waitFor("the reviews' rows") { reviews.childCount == 3 }
            // Rows 1 and 2 are the reviews, since row 0 is the header. single() fails unless
            // exactly one view across both rows carries the text.
            listOf("Lesson 1", "Lesson 0").forEach { content ->
                val text = (1..2).map { reviews.getChildAt(it) }.flatMap { row -> ArrayList<View>().also { row.findViewsWithText(it, content, View.FIND_VIEWS_WITH_TEXT) } }.single()
                // Requesting the text's rectangle on screen makes the enclosing scroll view scroll
                // to it. getGlobalVisibleRect then returns true only if part of the text lies
                // within the window.
                text.requestRectangleOnScreen(Rect(0, 0, text.width, text.height), true)
                assertTrue("$content is not on the window", text.isShown && text.getGlobalVisibleRect(Rect()))
            }
            // At least one review lay below the first screen, so reaching it must have scrolled
            // the page down.
            assertTrue(activity.findViewById<View>(R.id.scrollView).scrollY > 0)
        }
    }

    @Test
    fun thePageIndicatorHasADotPerPhotoAndFollowsThePager() {
        val instructor = server.collections.getValue("instructors").first { it.get("id").asInt == 1 }
        // Copying the first photo's value into the second slot gives the instructor two photos
        // without adding an image.
        instructor.addProperty("profile_image2", instructor.get("profile_image1").asString)
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_LESSON_PRO_ID, 1)
        Robolectric.buildActivity(InstructorDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val indicator = activity.findViewById<PageIndicatorView>(R.id.pageIndicatorView)
            waitFor("the photos") { indicator.count == 2 }
            // Two dots of 6 dp radius with 8 dp between them, as the tree's ViewSizeMeasurer sizes them.
            indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val dp = activity.resources.displayMetrics.density
            // Width is dots times diameter (twice the radius) plus one gap, with each dp value
            // truncated to whole pixels before summing: at density 1.0 that is 2 x 2 x 6 + 8 = 32
            // px.
            assertEquals(2 * 2 * (6 * dp).toInt() + (8 * dp).toInt(), indicator.measuredWidth)
            // Setting the pager's page must move the indicator's selection to the same index.
            activity.findViewById<ViewPager>(R.id.instructorImagePager).currentItem = 1
            assertEquals(1, indicator.selection)
        }
    }
}
