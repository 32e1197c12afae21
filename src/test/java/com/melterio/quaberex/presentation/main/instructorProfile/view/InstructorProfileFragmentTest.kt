/*
 * Checks InstructorProfileFragment, the My tab for an instructor signed in as test-user-9001,
 * hosted in a bare AppCompatActivity. myTab adds the fragment and waits for the pro card's name
 * before handing the host and view to a check. opened clicks an entry, waits for a started
 * activity and hands back its intent. The tests cover unfolding the golfer profile, the pro card's
 * rows and activity score, the review average to one decimal, each entry's screen or web page, and
 * logout.
 */
package com.melterio.quaberex.presentation.main.instructorProfile.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.LoginRepository
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.aiMain.view.AiMainActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.field.view.FieldActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.view.InstructorScoreDetailActivity
import com.melterio.quaberex.presentation.lessonInquiry.view.LessonInquiryActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.myPost.view.MyPostActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import com.melterio.quaberex.presentation.scoreList.view.ScoreListActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorProfileFragmentTest {

    /**
     * Assigned in setUp and stopped together with Koin in stopApp.
     */
    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn("test-user-9001") } // Kim Pro, instructor 1

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** The My tab as ContainerActivity adds it for an instructor, once the pro card is in; [check] gets the host and the tab's view. */
    private fun myTab(check: (AppCompatActivity, View) -> Unit) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
        val host = controller.get()
        val tab = InstructorProfileFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        // The name arrives from the server, so waiting on it means the card's data is in before
        // check runs.
        waitFor("the pro card") { view.findViewById<TextView>(R.id.instructorTextView).text == "Kim Pro" }
        check(host, view)
    }

    private fun opened(host: AppCompatActivity, entry: View): Intent {
        entry.performClick()
        // peek leaves the intent queued, so the next line still finds it.
        waitFor("the entry's screen") { shadowOf(host).peekNextStartedActivity() != null }
        // Taking the intent off the queue means each call sees only the activity its own click
        // started.
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun anInstructorSeesTheProCardUnfoldsTheGolferProfileAndOpensTheLessonNotices() = myTab { host, view ->
        view.findViewById<View>(R.id.instructorProfileUserProfileContainer).performClick()
        val golfer = view.findViewById<View>(R.id.instructorProfileUserProfileLayout)
        waitFor("the golfer profile") { golfer.visibility == View.VISIBLE }
        assertEquals("kimpro", golfer.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertNotNull(golfer.findViewById<ImageView>(R.id.profileImageView).drawable) // no picture: the default one

        val next = opened(host, view.findViewById(R.id.instructorNoticeContainer))
        assertEquals(NoticeListActivity::class.java.name, next.component!!.className)
        // The extra is read by its literal key rather than through an IntentExtras constant.
        assertTrue(next.getBooleanExtra("EDATA_NOTICE_IS_FOR_INSTRUCTOR", false))
    }

    @Test
    fun theProCardTheActivityScoreAndTheLessonCouponSalesOpenTheirScreens() = myTab { host, view ->
        val card = opened(host, view.findViewById(R.id.instructorProfileContainer))
        assertEquals(InstructorDetailActivity::class.java.name, card.component!!.className)
        assertEquals(1, card.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))
        // the card's profile rows from the stand-in: the activity score (photo, career, curriculum 20 each, one video 10)
        assertEquals("(남)", view.findViewById<TextView>(R.id.instructorSexTextView).text)
        assertEquals("0.0", view.findViewById<TextView>(R.id.instructorScoreTextView).text) // no reviews yet
        val rows = view.findViewById<RecyclerView>(R.id.instructorProfileInfoRecyclerView)
        // The list is measured and laid out on every poll, so it binds its row once the data has
        // arrived.
        waitFor("the activity score's row") { rows.measure(1080, 600); rows.layout(0, 0, 1080, 600); rows.childCount == 1 }
        assertEquals("활동 점수", rows.getChildAt(0).findViewById<TextView>(R.id.profileInfoTitleTextView).text)
        // 70 is 3 × 20 for photo, career and curriculum plus 10 for the one video.
        assertEquals("70점", rows.getChildAt(0).findViewById<TextView>(R.id.profileInfoContentTextView).text)
        val score = opened(host, rows.getChildAt(0).findViewById(R.id.container))
        assertEquals(InstructorScoreDetailActivity::class.java.name, score.component!!.className)
        assertEquals(1, score.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0))
        assertEquals(InstructorPaymentListActivity::class.java.name, opened(host, view.findViewById(R.id.instructorPaymentContainer)).component!!.className)
    }

    @Test
    fun theProCardShowsTheReviewsAverageToOneDecimal() {
        signIn("test-user-7001")
        // Three posts are made as 7001 with scores 4, 4 and 3 before signing back in as the
        // instructor.
        listOf(4, 4, 3).forEach { GlobalContext.get().get<QuaberexRepository>().postPost("7001", 1, null, "Good lesson", it, "L").blockingGet() }
        signIn("test-user-9001")
        // (4 + 4 + 3) / 3 = 3.666…, which shows rounded to one decimal as 3.7.
        myTab { _, view -> assertEquals("3.7", view.findViewById<TextView>(R.id.instructorScoreTextView).text.toString()) }
    }

    @Test
    fun theEntriesOpenTheirScreensAndPagesAndTheServersValuesShow() {
        loadRemoteConfig() // as the splash stores it: the event and the native score book
        myTab { host, view ->
            val slides = view.findViewById<ViewGroup>(R.id.profileBannerView).getChildAt(0) as RecyclerView
            // All four conditions are polled together, and layout is repeated on each try so the
            // slide list has children once it has loaded.
            waitFor("the server's values") {
                slides.measure(1080, 600); slides.layout(0, 0, 1080, 600)
                view.findViewById<TextView>(R.id.topHoleInOnePrizeTextView).text == "홀인원 소식을 알려 주세요." && slides.childCount == 1 &&
                    view.findViewById<View>(R.id.recentContainer).visibility == View.GONE && // no shop viewed yet
                    (host.supportFragmentManager.fragments[0] as InstructorProfileFragment).viewModel.eventUrlLiveData.value != null
            }
            view.findViewById<View>(R.id.instructorProfileUserProfileContainer).performClick()
            waitFor("the golfer profile") { view.findViewById<View>(R.id.instructorProfileUserProfileLayout).visibility == View.VISIBLE }
            // Each entry is clicked in turn; because opened consumes every intent, an earlier one
            // cannot satisfy a later assertion.
            mapOf(R.id.scoreContainer to ScoreListActivity::class, R.id.aiSwingAnalysisContainer to AiMainActivity::class,
                R.id.profileBookContainer to BookListActivity::class, R.id.profilePostContainer to MyPostActivity::class,
                R.id.cardContainer to CardRetrieveActivity::class, R.id.contentContainer to ContentActivity::class,
                R.id.customLessonListContainer to CustomLessonListActivity::class, R.id.myCustomLessonContainer to MyCustomLessonListActivity::class,
                R.id.fieldContainer to FieldActivity::class, R.id.notificationContainer to PushSettingActivity::class,
                R.id.instructorInquiryContainer to LessonInquiryActivity::class,
            ).forEach { (id, screen) -> assertEquals(screen.java.name, opened(host, view.findViewById(id)).component!!.className) }
            // These entries open WebViewActivity, and the page is compared through the
            // EDATA_WEB_URL extra; the event page's address is built from the server's baseUrl.
            mapOf(R.id.eventContainer to "${server.baseUrl}/event/profile", R.id.privacyContainer to AgmGlobal.POLICY_PRIVATE,
                R.id.termsAndUseContainer to AgmGlobal.POLICY_SERVICE, R.id.topHoleInOneContainer to AgmGlobal.holeInOneEventUrl,
                R.id.bottomHoleInOneContainer to AgmGlobal.holeInOneEventUrl,
            ).forEach { (id, page) ->
                val next = opened(host, view.findViewById(id))
                assertEquals(WebViewActivity::class.java.name, next.component!!.className)
                assertEquals(page, next.getStringExtra("EDATA_WEB_URL"))
            }
            // The question entry starts a view of the support page instead of an in-app screen, so
            // only its data string is checked.
            assertEquals("https://support.example/", opened(host, view.findViewById(R.id.questionContainer)).dataString)
            // The first slide carries its link in the EDATA_URL extra.
            assertEquals("golfapp://lesson", opened(host, slides.getChildAt(0)).getStringExtra(IntentExtras.EDATA_URL))
        }
    }

    @Test
    fun logoutSignsTheInstructorOut() = myTab { host, view ->
        assertEquals(LoginActivity::class.java.name, opened(host, view.findViewById(R.id.logOutContainer)).component!!.className)
        // After logout the repository reports no login, and the member id preference reads back as
        // its empty default.
        assertFalse(GlobalContext.get().get<LoginRepository>().isLoginBlocking())
        assertEquals("", PreferenceHelper.getPreferenceString(host, IntentExtras.PREF_QUABEREX_MEMBER_ID, ""))
    }
}
