/*
 * Drives the profile ("My") tab against the stub API server with a signed-in member, hosting
 * ProfileFragment in a plain AppCompatActivity. The opened helper clicks an entry, polls until
 * Robolectric records a started activity, and then pops that intent. This lets each test assert
 * the target screen class and its extras one entry at a time. Server-side state is set up before
 * the tab is built and is only read back through the views afterwards. That state includes a
 * granted pass, a booking, a stored shop visit and remote config. Koin and the server are torn
 * down after every test.
 */
package com.melterio.quaberex.presentation.main.profile.view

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
import com.melterio.quaberex.bookOnTheServer
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.aiMain.view.AiMainActivity
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.lessonInquiry.view.LessonInquiryActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.myPost.view.MyPostActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import com.melterio.quaberex.presentation.scoreList.view.ScoreListActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ProfileFragmentTest {

    /**
     * Stub backend for the whole test, assigned in setUp and stopped in stopApp, and also used by
     * tests to seed data and read recorded calls.
     */
    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** The My tab as ContainerActivity adds it for a golfer; [check] gets the host and the tab's view. */
    private fun myTab(check: (AppCompatActivity, View) -> Unit) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
        val host = controller.get()
        // The fragment is added by hand to the activity's content view, so only this tab is
        // exercised, with no bottom navigation around it.
        val tab = ProfileFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has the inflated view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // check runs inside use, so the activity controller is closed whether check returns or
        // throws.
        check(host, tab.requireView())
    }

    private fun opened(host: AppCompatActivity, entry: View): android.content.Intent {
        // performClick only runs the entry's listener, and the screen it starts may come later,
        // after asynchronous work.
        entry.performClick()
        // Polls with peek so the intent stays queued for the next line to take.
        waitFor("the entry's screen") { shadowOf(host).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so each later call sees only the
        // entry clicked just before it.
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun aGolferWithAPassSeesTheCreditAndOpensThePassDetailAndTheEntries() {
        // Gives member 7001 a pass with credit 8, so the tab is expected to show "8" and hide the
        // subscribe button.
        server.grantPass("7001", 8) // bought on the service's web pages: the test's own call
        myTab { host, view ->
            waitFor("the credit") { view.findViewById<TextView>(R.id.creditTextView).text == "8" }
            assertEquals(View.GONE, view.findViewById<View>(R.id.quaberexPassSubscribeButton).visibility)
            // With a pass, all three pass entries lead to PassDetailActivity.
            listOf(R.id.passContainer, R.id.passDetailContainer, R.id.subscribeInfoContainer)
                .forEach { assertEquals(PassDetailActivity::class.java.name, opened(host, view.findViewById(it)).component!!.className) }
            assertEquals(MyPointActivity::class.java.name, opened(host, view.findViewById(R.id.profilePointContainer)).component!!.className)
            val notices = opened(host, view.findViewById(R.id.noticeContainer))
            assertEquals(NoticeListActivity::class.java.name, notices.component!!.className)
            // The default of true means a missing extra fails this check, so the golfer's notice
            // list must be sent an explicit false.
            assertFalse(notices.getBooleanExtra("EDATA_NOTICE_IS_FOR_INSTRUCTOR", true))
        }
    }

    @Test
    fun aGolferWithoutAPassIsOfferedThePassPage() {
        myTab { host, view ->
            waitFor("the upsell") { view.findViewById<View>(R.id.quaberexPassSubscribeButton).visibility == View.VISIBLE }
            listOf(R.id.passContainer, R.id.passDetailContainer, R.id.subscribeInfoContainer).forEach {
                val next = opened(host, view.findViewById(it))
                assertEquals(SubscribePassActivity::class.java.name, next.component!!.className)
                // These are the same three entries as in the pass test, but here each one opens
                // the subscribe screen with its main view type.
                assertEquals("VIEW_TYPE_PASS_MAIN", next.getStringExtra("VIEW_TYPE"))
            }
        }
    }

    @Test
    fun aMemberWithoutAPictureSeesTheDefaultOne() = myTab { _, view ->
        waitFor("the member") { view.findViewById<TextView>(R.id.bookCountTextView).text.isNotEmpty() }
        // Any drawable passes, so the check only proves that something is shown when the member
        // has no picture.
        assertNotNull(view.findViewById<ImageView>(R.id.profileImageView).drawable)
    }

    @Test
    fun theEntriesOpenTheirScreensAndPagesAndTheServersValuesShow() {
        loadRemoteConfig() // as the splash stores it: the pass's minimum price, the event and the native score book
        // a booking handed over by the booking web page, and a shop viewed (as the shop detail stores a visit)
        bookOnTheServer(server.baseUrl, "shop_id" to "S200", "book_date" to LocalDate.now().plusDays(2).toString(), "book_time" to "19:00:00")
        // The repository is fetched from the global Koin container that the test's application has
        // set up.
        val shops = GlobalContext.get().get<QuaberexRepository>()
        // Fetches shop S100's detail from the stub and stores it as a visit. The call blocks until
        // the write completes, so the visit exists before the tab is built.
        shops.insertTalriZo(shops.getShopDetail("S100", null).blockingGet()).subscribeOn(Schedulers.io()).blockingAwait()
        myTab { host, view ->
            fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
            // Holds the recent-booking list, which the wait below expects to have exactly one row.
            val recent = view.findViewById<RecyclerView>(R.id.profileRecentBookShopRecyclerView)
            // The banner's first child is cast to its RecyclerView, and the cast fails if that
            // view holds anything else first.
            val slides = view.findViewById<ViewGroup>(R.id.profileBannerView).getChildAt(0) as RecyclerView
            waitFor("the server's values") {
                // Each poll measures and lays out both lists at 1080x600 so their adapters bind
                // children and childCount can become non-zero.
                listOf(recent, slides).forEach { it.measure(1080, 600); it.layout(0, 0, 1080, 600) }
                // The two texts, the one recent row, the one slide, the visible recent container
                // and the event URL must all arrive before any entry is clicked below.
                text(R.id.quaberexPassTextView).startsWith("월 5만원대") && text(R.id.bottomHoleInOnePrizeTextView) == "홀인원 소식을 알려 주세요." &&
                    recent.childCount == 1 && slides.childCount == 1 && view.findViewById<View>(R.id.recentContainer).visibility == View.VISIBLE &&
                    (host.supportFragmentManager.fragments[0] as ProfileFragment).viewModel.eventUrlLiveData.value != null
            }
            assertEquals(View.GONE, view.findViewById<View>(R.id.instructorPaymentContainer).visibility) // no pro
            // The single row is expected to be the booked shop, which the id check below confirms
            // is S200 and not the visited S100.
            assertEquals("Yeoksam Golf Zone Park", recent.getChildAt(0).findViewById<TextView>(R.id.shopNameTextView).text)
            assertEquals("S200", opened(host, recent.getChildAt(0)).getStringExtra(IntentExtras.EDATA_SHOP_ID))
            // Only the slide's URL extra is checked, not which screen it opens.
            assertEquals("golfapp://lesson", opened(host, slides.getChildAt(0)).getStringExtra(IntentExtras.EDATA_URL))
            // The slide click is also expected to post a hit for banner id 2 to the stub. orEmpty
            // covers the case where no hit has been recorded yet.
            waitFor("the banner click counted") { server.collections["hits"].orEmpty().any { it.get("id")?.asString == "2" } }
            // Each native entry is clicked in turn and its intent popped, so a stray extra start
            // would appear as a mismatch on a later entry.
            mapOf(R.id.scoreContainer to ScoreListActivity::class, R.id.aiSwingAnalysisContainer to AiMainActivity::class,
                R.id.profileBookContainer to BookListActivity::class, R.id.profilePostContainer to MyPostActivity::class,
                R.id.cardContainer to CardRetrieveActivity::class, R.id.contentContainer to ContentActivity::class,
                R.id.customLessonListContainer to CustomLessonListActivity::class, R.id.myCustomLessonContainer to MyCustomLessonListActivity::class,
                R.id.notificationContainer to PushSettingActivity::class, R.id.instructorInquiryContainer to LessonInquiryActivity::class,
            ).forEach { (id, screen) -> assertEquals(screen.java.name, opened(host, view.findViewById(id)).component!!.className) }
            // Web entries open WebViewActivity with the page in EDATA_WEB_URL. The event page is
            // built from the stub's base URL, so it follows whatever address the server runs on.
            mapOf(R.id.eventContainer to "${server.baseUrl}/event/profile", R.id.privacyContainer to AgmGlobal.POLICY_PRIVATE,
                R.id.termsAndUseContainer to AgmGlobal.POLICY_SERVICE, R.id.topHoleInOneContainer to AgmGlobal.holeInOneEventUrl,
                R.id.bottomHoleInOneContainer to AgmGlobal.holeInOneEventUrl,
            ).forEach { (id, page) ->
                val next = opened(host, view.findViewById(id))
                assertEquals(WebViewActivity::class.java.name, next.component!!.className)
                assertEquals(page, next.getStringExtra("EDATA_WEB_URL"))
            }
            // The question entry starts an intent whose data is the support page rather than a
            // named component.
            assertEquals("https://support.example/", opened(host, view.findViewById(R.id.questionContainer)).dataString)
        }
    }

    @Test
    fun logoutSignsTheGolferOut() = myTab { host, view ->
        assertEquals(LoginActivity::class.java.name, opened(host, view.findViewById(R.id.logOutContainer)).component!!.className)
        // After logout, the repository must report signed out and the stored member id must be
        // empty. The "" default lets a removed key pass as well.
        assertFalse(GlobalContext.get().get<LoginRepository>().isLoginBlocking())
        assertEquals("", PreferenceHelper.getPreferenceString(host, IntentExtras.PREF_QUABEREX_MEMBER_ID, ""))
    }
}
