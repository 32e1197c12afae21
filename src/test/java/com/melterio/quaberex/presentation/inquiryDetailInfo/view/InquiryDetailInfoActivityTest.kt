/*
 * Checks the inquiry detail screen under Robolectric with a stub API. Answers saved by one user
 * through the repository must appear in the screen's text views when a second user opens the
 * screen with the inquiry id. Opening it with no id must close it with a toast. Koin and the
 * server are stopped after each test so state does not carry over.
 */
package com.melterio.quaberex.presentation.inquiryDetailInfo.view

import android.content.Intent
import android.widget.TextView
import app.quaberex.util.IntentExtras
import app.repository.InquiryRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InquiryDetailInfoActivityTest {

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
    fun showsTheAnswersOfTheInquiryForm() {
        signIn("test-user-7001")
        // Sign-in comes first so the repository call runs as that user, and blockingGet waits for
        // the created record before its id is read.
        val id = GlobalContext.get().get<InquiryRepository>()
            .createInquirySingle("7001", 1, "Golfer", "30대", "처음이에요", "월,토", "9-12시", "채팅", "Bring a glove", emptyList())
            .blockingGet().id!!
        signIn("test-user-9001")
        val intent = Intent(RuntimeEnvironment.getApplication(), InquiryDetailInfoActivity::class.java).putExtra(IntentExtras.EDATA_INQUIRY_ID, id)
        Robolectric.buildActivity(InquiryDetailInfoActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // Only the name is waited on; once it matches, the other views are expected to be
            // filled by the same load.
            waitFor("the answers") { activity.findViewById<TextView>(R.id.nameTextView).text == "Golfer" }
            assertEquals("30대", activity.findViewById<TextView>(R.id.ageTextView).text.toString())
            // The stored answer "처음이에요" is shown as "처음", so the screen shortens the answer rather
            // than copying it.
            assertEquals("처음", activity.findViewById<TextView>(R.id.scoreTextView).text.toString())
            assertEquals("월,토", activity.findViewById<TextView>(R.id.dateTextView).text.toString())
            assertEquals("Bring a glove", activity.findViewById<TextView>(R.id.etcTextView).text.toString())
        }
    }

    @Test
    fun withoutAnInquiryTheScreenCloses() {
        // There are no extras and no sign-in: the screen finishes during setup, so no waiting is
        // needed before the checks.
        Robolectric.buildActivity(InquiryDetailInfoActivity::class.java).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
            assertEquals("잘못된 접근입니다!", ShadowToast.getTextOfLatestToast())
        }
    }
}
