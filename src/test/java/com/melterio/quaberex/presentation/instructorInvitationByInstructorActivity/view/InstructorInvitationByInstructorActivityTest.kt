/*
 * Tests the instructor's invitation screen under Robolectric: once the user's code KIMPRO1 loads,
 * the share button opens a sheet, and each test taps one of its options. There is no @Before, so
 * each test starts the stub server and signs in itself. The @After then stops Koin and the server.
 */
package com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorInvitationByInstructorActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * Waits for the code before clicking, so the sheet opens with the code in place, then waits
     * until the latest dialog is showing.
     */
    private fun openSheet(activity: InstructorInvitationByInstructorActivity) {
        waitFor("my code") { activity.findViewById<TextView>(R.id.myCodeTextView).text.toString() == "KIMPRO1" }
        activity.findViewById<View>(R.id.shareMyCodeLinkButton).performClick()
        waitFor("the share sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun myCodeIsSharedWithItsSignUpLink() {
        server = startApi()
        signIn("9001")
        Robolectric.buildActivity(InstructorInvitationByInstructorActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            openSheet(activity)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.shareToOthersContainer).performClick()
            // nextStartedActivity is read once without waiting, so the share intent must already
            // be started by the click.
            val shared = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, shared.action)
            val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
            // The shared text must hold both the code line and a sign-up link carrying the code as
            // inviteCode; the whole text is the failure message.
            assertTrue(text, text.contains("나의 초대코드 : KIMPRO1") && text.contains("lessonpro?inviteCode=KIMPRO1"))
        }
    }

    @Test
    fun sharingToKakaoTalkWithoutItIsRefused() {
        server = startApi()
        signIn("9001")
        Robolectric.buildActivity(InstructorInvitationByInstructorActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            openSheet(activity)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.shareToKakaoContainer).performClick()
            // With KakaoTalk not installed in the test environment, the tap only shows a toast and
            // starts no activity.
            assertEquals("카카오톡을 설치 후 이용 해주세요.", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
