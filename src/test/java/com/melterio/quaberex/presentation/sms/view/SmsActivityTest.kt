/*
 * Tests the SMS screen for a golf club tee inquiry against the local API server. The first two
 * tests sign in, create an inquiry through GolfClubRepository to get its idx, grant the SMS
 * permissions, and open the screen with that idx, waiting for the manager's name in the title
 * before acting. A third opens it with only a manager phone number and no granted permission, and
 * the last opens it with no extras at all.
 */
package com.melterio.quaberex.presentation.sms.view

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.quaberex.util.IntentExtras
import app.repository.GolfClubRepository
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SmsActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun withoutTextingHereTheMessageGoesToThePhonesSmsAppForTheManager() {
        signIn()
        // Created through the repository so that the idx is one the server issued; blockingGet
        // waits for the reply, and the two !! fail the test when data or idx is null.
        val idx = GlobalContext.get().get<GolfClubRepository>().createGolfClubTeeInquirySingle("T1", 1).blockingGet().data!!.idx!!
        // All three SMS permissions are granted so that the send button goes on to sending instead
        // of asking for a permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        // The extras SmsActivity.startActivity(activity, idx, initialMessage) puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_IDX, idx)
            .putExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_INITIAL_MESSAGE, "6월 1일 07:10 문의")
        Robolectric.buildActivity(SmsActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The title shows the inquiry's manager name only after the inquiry has loaded, so
            // this marks the screen ready.
            waitFor("the inquiry") { activity.findViewById<TextView>(R.id.titleTextView).text.toString() == "manager1" }
            // The typed text has spaces around it; the SMS body expected below is the inquiry's
            // initial message, not this text.
            activity.findViewById<EditText>(R.id.editText).setText("  4인 가능할까요?  ")
            // This device has no SMS service (Robolectric), so SmsManager refuses and the screen
            // hands the inquiry to the SMS app.
            activity.findViewById<View>(R.id.sendButton).performClick()

            // peekNextStartedActivity waits without removing the intent, which the next line then
            // takes.
            waitFor("the SMS app") { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, next.action)
            assertEquals("sms:010-0000-0001", next.data.toString())
            assertEquals("6월 1일 07:10 문의", next.getStringExtra("sms_body"))
            // The input field is emptied once the inquiry has been handed to the SMS app.
            assertEquals("", activity.findViewById<EditText>(R.id.editText).text.toString())
        }
    }

    @Test
    fun openedForAnInquiryTheCallButtonDialsItsManager() {
        signIn()
        val idx = GlobalContext.get().get<GolfClubRepository>().createGolfClubTeeInquirySingle("T1", 1).blockingGet().data!!.idx!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        val intent = Intent().putExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_IDX, idx)
        Robolectric.buildActivity(SmsActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the inquiry") { activity.findViewById<TextView>(R.id.titleTextView).text.toString() == "manager1" }
            activity.findViewById<View>(R.id.callButton).performClick()
            waitFor("the dialer") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals("tel:010-0000-0001", shadowOf(activity).nextStartedActivity.data.toString())
        }
    }

    @Test
    fun aDeniedSmsPermissionKeepsTheTypedMessage() {
        // No sign-in, no inquiry idx and no granted permission: only the number is given, so a
        // send must ask for SEND_SMS.
        val intent = Intent().putExtra(IntentExtras.EDATA_GOLF_CLUB_TEE_INQUIRY_MANAGER_PHONE_NUMBER, "010-0000-0001")
        Robolectric.buildActivity(SmsActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.editText).setText("4인 가능할까요?")
            activity.findViewById<View>(R.id.sendButton).performClick()
            waitFor("the SMS permission asked") { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.SEND_SMS) }
            // The typed text stays in the field while the permission request is pending.
            assertEquals("4인 가능할까요?", activity.findViewById<EditText>(R.id.editText).text.toString())
        }
    }

    @Test
    fun withNeitherInquiryNorNumberTheScreenCloses() {
        // With neither extra the screen finishes within setup and shows an error toast with this
        // text.
        Robolectric.buildActivity(SmsActivity::class.java, Intent()).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
            assertEquals("잘못된 접근입니다.", ShadowToast.getTextOfLatestToast())
        }
    }
}
