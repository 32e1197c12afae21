/*
 * Drives phone certification end to end. The test starts its own API server and signs in through
 * the repositories. It enters a phone number, reads the code the server stored for member 7001,
 * submits a wrong code and then the right one. After the refusal the activity must stay open.
 * After success it must finish with RESULT_OK, with the phone saved on the server, in AgmGlobal
 * and in the certified preference.
 */
package com.melterio.quaberex.presentation.phoneCerti.view

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.repository.LoginRepository
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PhoneCertiActivityTest {

    /** Robolectric keeps static state between tests: the next AgmGlobal starts Koin again. */
    @After
    fun stopApp() = stopKoin()

    /**
     * A local poll. It checks the condition and fails with the description once 10 seconds pass.
     * Otherwise it sleeps 50 ms and runs queued main-looper work so that posted results reach the
     * views.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException with the message naming what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun wrongCodeIsRefusedAndTheRightOneCertifiesThePhone() {
        val server = stubs.api.ApiServer()
        // AgmGlobal is pointed at the server before any repository call, so every request below
        // goes to it.
        AgmGlobal.setAPIMode(server.start(0))
        // Signed in as the login screen does it: the API key, then the member stored.
        val koin = GlobalContext.get()
        // The login runs first and the member info is fetched after it; blockingGet makes each
        // step finish before the next begins.
        koin.get<LoginRepository>().loginWithKakao("test-user-7001").blockingGet()
        koin.get<MemberRepository>().let { it.setMemberInfoToLocal(it.getMemberInfo().blockingGet()) }

        Robolectric.buildActivity(PhoneCertiActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.phoneEditText).setText("01012345678")
            activity.findViewById<TextView>(R.id.phoneAuthButton).performClick()
            // A lambda, so each call reads the member from the server's collection again rather
            // than keeping a snapshot.
            val member = { server.collections.getValue("members").first { it.get("mem_id").asString == "7001" } }
            // Until the send request arrives, the field may be missing or hold JSON null, so both
            // cases are checked.
            waitFor("the code sent") { member().has("pending_certi_number") && !member().get("pending_certi_number").isJsonNull }
            waitFor("the countdown") { activity.findViewById<TextView>(R.id.authSubTextView).text.endsWith("남음") }
            val code = member().get("pending_certi_number").asString

            val auth = activity.findViewById<EditText>(R.id.authEditText)
            // Any code other than the real one is wrong. Choosing 654321 when the real code is
            // 123456 makes a mismatch certain.
            auth.setText(if (code == "123456") "654321" else "123456")
            activity.findViewById<TextView>(R.id.submitButton).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "인증에 실패 하였습니다." }
            // A refused code must leave the screen open for another try.
            assertFalse(activity.isFinishing)

            auth.setText(code)
            activity.findViewById<TextView>(R.id.submitButton).performClick()
            waitFor("the certification") { activity.isFinishing }
            // The result code tells the calling screen that certification succeeded.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("01012345678", member().get("mem_phone").asString)
            assertTrue(AgmGlobal.getPhoneNumber(activity).isNotEmpty())
            // stored as certified, as the booking's phone check reads it
            assertTrue(app.quaberex.util.PreferenceHelper.getPreferenceBoolean(activity, app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI, false))
        }
        server.stop()
    }
}
