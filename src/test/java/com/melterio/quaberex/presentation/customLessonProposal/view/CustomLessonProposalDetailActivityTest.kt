/*
 * Tests the custom lesson request detail from both sides against a local API server. Requests and
 * proposals are created with the shared customLesson helper or directly through LessonUseCase from
 * Koin, with signIn switching users between steps. The activity is opened either from a built
 * intent or from the intent that its own startActivity fires. The instructor test checks the
 * inquiry stored on the server and the intent to InquiryDetailActivity. The golfer test checks the
 * request's tags, time and state texts, that the propose button is hidden, and that the video
 * opens MediaActivity.
 */
package com.melterio.quaberex.presentation.customLessonProposal.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.texts
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CustomLessonProposalDetailActivityTest {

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

    @Test
    fun anInstructorProposesAndTheInquiryOpens() {
        signIn("test-user-7001")
        customLesson("Fix my slice")
        // single() requires the server to hold exactly one request at this point.
        val lesson = server.collections.getValue("customLessons").single()
        signIn("test-user-9001")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomLessonProposalDetailActivity::class.java)
            .putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, lesson.get("id").asInt)
        Robolectric.buildActivity(CustomLessonProposalDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The title appearing is the signal that the request's detail has loaded.
            waitFor("the request") { activity.findViewById<TextView>(R.id.titleTextView).text.toString() == "Fix my slice" }
            activity.findViewById<View>(R.id.proposeButton).performClick()
            waitFor("the inquiry opened") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(InquiryDetailActivity::class.java.name, next.component!!.className)
            // Proposing must create exactly one inquiry, and its id must be the one passed in the
            // started intent.
            val inquiry = server.collections.getValue("inquiries").single()
            assertEquals(inquiry.get("id").asInt, next.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
            assertEquals(1, inquiry.get("instructor_id").asInt)
            assertEquals("7001", inquiry.get("user_id").asString)
            // The request's proposals are read after the propose and must hold only 1.
            assertEquals(listOf(1), lesson.getAsJsonArray("proposals").map { it.asInt })
        }
    }

    @Test
    fun theGolferOpensTheRequestFromItsInquiryWithItsTagsAndVideo() {
        signIn("test-user-7001")
        val lessons = GlobalContext.get().get<LessonUseCase>()
        // A form part named original_video with a four-byte video/mp4 body, passed as the
        // request's media.
        val video = MultipartBody.Part.createFormData("original_video", "swing.mp4", byteArrayOf(0, 0, 0, 24).toRequestBody("video/mp4".toMediaType()))
        // The four text arguments come back as tags in a different order: "30대", "1년 미만", "화, 토",
        // then "18시 이후", which the tag check below expects.
        lessons.createCustomLessonSingle("Golfer", "Fix my slice", "18시 이후", "화, 토", "30대", "1년 미만", "Gangnam", 37.4979, 127.0276, isSaved = true, mediaParts = listOf(video)).blockingGet()
        val lesson = server.collections.getValue("customLessons").single()
        signIn("test-user-9001")
        // The returned inquiry id is what the golfer later opens the detail from; !! fails the
        // test if the server leaves it out.
        val inquiryId = lessons.createCustomLessonProposalByInstructorSingle(lesson.get("id").asInt, 1).blockingGet().inquiry_id!!
        signIn("test-user-7001")
        val app = RuntimeEnvironment.getApplication()
        // Called with the application, so the started intent is recorded on the application's
        // shadow and built into the activity on the next line.
        CustomLessonProposalDetailActivity.startActivity(app, 0, "inquiry_detail", inquiryId)
        Robolectric.buildActivity(CustomLessonProposalDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            val activity = controller.get()
            val tags = activity.findViewById<RecyclerView>(R.id.tagRecyclerView)
            waitFor("the request's tags") { tags.texts().map { it.text.toString() } == listOf("30대", "1년 미만", "화, 토", "18시 이후") }
            // The request was created seconds earlier, so the relative time reads "방금" ("just
            // now").
            assertEquals("방금", activity.findViewById<TextView>(R.id.createdTimeTextView).text.toString())
            assertEquals("제안 받는중", activity.findViewById<TextView>(R.id.stateTextView).text.toString())
            // isShown is also false when any ancestor is hidden, and it is polled because the
            // role-dependent layout arrives after the load.
            waitFor("no proposing for a golfer") { !activity.findViewById<View>(R.id.proposeButton).isShown }
            activity.findViewById<View>(R.id.videoContainer).performClick()
            waitFor("the video") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(MediaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
