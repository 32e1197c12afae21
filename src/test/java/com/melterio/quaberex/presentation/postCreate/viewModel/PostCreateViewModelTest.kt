/*
 * Tests the post view models directly against a local ApiServer, with no activity. setUp points
 * AgmGlobal at the server, replaces the application's Koin with one built from appModules, logs in
 * as test-user-7005 and stores member id 7005. tearDown stops Koin and the server. The tests cover
 * the booking check before a review and a review's full life through PostCreateViewModel,
 * MyPostViewModel and PostViewModel. They also cover a list emission after a failed load and a
 * double tap that posts once.
 */
package com.melterio.quaberex.presentation.postCreate.viewModel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import app.repository.LoginRepository
import app.repository.MemberRepository
import app.repository.QuaberexRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewEvaluationTag
import com.melterio.quaberex.presentation.myPost.viewModel.MyPostViewModel
import com.melterio.quaberex.presentation.post.viewModel.PostViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules

@RunWith(RobolectricTestRunner::class)
class PostCreateViewModelTest {

    /**
     * Built per test instance and started in setUp.
     */
    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AgmGlobal.setAPIMode(server.start(0))
        // startKoin throws if a Koin context is already running, so the app's context must be
        // stopped first.
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7005").blockingGet()
        // The member id is stored alongside the login, as part of the signed-in state these tests
        // use.
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7005")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls the condition. It asserts before the 10-second limit, idles the main looper so posted
     * LiveData values and results arrive, then sleeps 20 ms.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Builds the view model from Koin's instances in its constructor's order.
     */
    private fun writeScreen() = PostCreateViewModel(get(Context::class.java), get(QuaberexRepository::class.java),
        get(AppConfigRepository::class.java), get(LessonUseCase::class.java), get(RxSharedPreferences::class.java))

    @Test
    fun aMemberWhoNeverBookedTheShopMayNotReviewIt() {
        val vm = writeScreen()
        vm.setShopId("S100")
        vm.loadHasBook()
        // The value stays null until the booking answer arrives.
        waitFor { vm.bookedLiveData.value != null }
        // Member 7005 has no booking at S100, so the answer is false.
        assertEquals(false, vm.bookedLiveData.value)
    }

    @Test
    fun aTaggedReviewIsListedLikedCommentedOnAndDeleted() {
        val write = writeScreen()
        // test() subscribes before the click, so the result cannot be missed.
        val written = write.resultSubject.test()
        write.initFirstPost(true)
        write.setPostType("shop")
        write.setShopId("S100")
        write.setScore(8)
        write.setEvaluationTag(listOf(ReviewEvaluationTag(1, "깨끗해요", null, null)))
        write.addButtonClicked("Quiet rooms and good screens")
        // Waits until the subscription has received a value before checking that it is true.
        waitFor { written.valueCount() > 0 }
        written.assertValue(true)

        val mine = MyPostViewModel(get(Context::class.java), get(QuaberexRepository::class.java))
        mine.loadItem(true)
        waitFor { mine.reviewLiveData.value != null }
        // single() requires exactly one review by this member, the one just written.
        val listed: Review = mine.reviewLiveData.value!!.second.single()
        assertEquals(listOf("깨끗해요"), listed.review_evaluation_tag!!.map { it.name })

        val post = PostViewModel(get(Context::class.java), get(RxSharedPreferences::class.java),
            get(QuaberexRepository::class.java), get(MemberRepository::class.java))
        post.loadItem(listed.idx)
        // The like and the comment act on the loaded post, so loading must finish first.
        waitFor { post.postSubject.value != null }
        post.onLikeUnlikeButtonClicked()
        waitFor { post.likeSubject.value == true }
        post.postComment("Agreed")
        waitFor { post.postSubject.value!!.comment_set.isNotEmpty() }
        assertEquals("Agreed", post.postSubject.value!!.comment_set.single().content)
        assertTrue(post.postSubject.value!!.is_liked)

        // After the delete succeeds, reloading the member's posts must give an empty list.
        post.onDeleteButtonClicked()
        waitFor { post.deleteResultSubject.value == true }
        mine.loadItem(true)
        waitFor { mine.reviewLiveData.value!!.second.isEmpty() }
    }

    @Test
    fun aFailedLoadOfMyPostsGivesTheListAgainSoTheScreenMayAskAgain() {
        val mine = MyPostViewModel(get(Context::class.java), get(QuaberexRepository::class.java))
        val shown = mutableListOf<Pair<Boolean, List<Review>>>()
        // observeForever records every emission without a lifecycle owner.
        mine.reviewLiveData.observeForever { shown += it }
        mine.loadItem(true)
        waitFor { shown.size == 1 }
        // Stopping the server makes the second load fail; the test passes only if that failure
        // still pushes a second value.
        server.stop()
        mine.loadItem(true)
        waitFor { shown.size == 2 }
    }

    @Test
    fun aDrivingRangeReviewTappedTwiceIsPostedOnce() {
        val write = writeScreen()
        val written = write.resultSubject.test()
        write.setPostType("dr")
        write.setShopId("S100")
        write.addButtonClicked("Good mats")
        write.addButtonClicked("Good mats")
        waitFor { written.valueCount() > 0 }
        // Time for a second request, had one been sent, to arrive.
        Thread.sleep(500)
        // Two taps must leave exactly one stored post with this text.
        assertEquals(1, server.collections.getValue("posts").count { it.get("content").asString == "Good mats" })
    }
}
