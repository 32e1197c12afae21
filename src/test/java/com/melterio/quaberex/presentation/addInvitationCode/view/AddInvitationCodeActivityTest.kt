/*
 * Tests the invitation-code screen against the API server with two members. setUp signs in 7002
 * and then 7001, who stays signed in. open starts the screen as the container does, passing the
 * code as an extra. me reads 7001's record from the server's members collection to see what
 * registration stored. One test follows an invitation link from OnelinkResolver through
 * ContainerActivity to this screen.
 */
package com.melterio.quaberex.presentation.addInvitationCode.view

import android.content.Intent
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import app.quaberex.util.IntentExtras
import app.quaberex.util.OnelinkResolver
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddInvitationCodeActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn("test-user-7002") // the friend whose code is shared (INV7002)
        // The second sign-in takes over from the first, so the screen acts for member 7001.
        signIn()
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** As ContainerActivity opens it from an invitation link. */
    private fun open(code: String) = Robolectric.buildActivity(AddInvitationCodeActivity::class.java, Intent().putExtra("EDATA_INVITATION_CODE", code)).setup()

    /**
     * Read from the server at each call, so it reflects the record after the screen's request has
     * finished.
     */
    private fun me() = server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }

    /** A friend's invitation OneLink, as the attribution listener hands it over: the container opens this screen with its code for a new member. */
    @Test
    fun anInvitationLinkOpensThisScreen() {
        // Installed before the container starts, so AppsFlyer's JVM-only failures are dropped
        // without hiding any other uncaught exception.
        dropAppsFlyerFailures()
        // The link's data is handed over as a map. The container started next must pick up the
        // code and start this screen.
        OnelinkResolver.resolve(RuntimeEnvironment.getApplication(), mapOf("invitationCode" to "INV7002"))
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            var next: Intent? = null
            waitFor("this screen from the link") {
                // Each look idles 100 ms of looper time, then drains the started intents until one
                // targets this screen, since other screens may be started first.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                generateSequence { shadowOf(controller.get()).nextStartedActivity }.firstOrNull { it.component?.className == AddInvitationCodeActivity::class.java.name }?.also { next = it } != null
            }
            // The code from the link must arrive unchanged.
            assertEquals("INV7002", next!!.getStringExtra(IntentExtras.EDATA_INVITATION_CODE))
        }
    }

    @Test
    fun aFriendsCodeIsRegisteredAndTheScreenCloses() {
        open("INV7002").use { controller ->
            val activity = controller.get()
            // The button submits the code that open passed in; nothing is typed.
            activity.findViewById<TextView>(R.id.createPointButton).performClick()
            waitFor("the registration") { activity.isFinishing }
            assertEquals("초대코드가 성공적으로 등록 되었습니다.", ShadowToast.getTextOfLatestToast())
            // A registered code is stored on the signed-in member's server record as invited_code.
            assertEquals("INV7002", me().get("invited_code").asString)
        }
    }

    @Test
    fun onesOwnCodeIsRefusedWithTheServersReason() {
        // INV7001 is the signed-in member's own code. The refusal shows the server's message in
        // noticeTextView, not in a toast.
        open("INV7001").use { controller ->
            val activity = controller.get()
            activity.findViewById<TextView>(R.id.createPointButton).performClick()
            waitFor("the notice") { activity.findViewById<TextView>(R.id.noticeTextView).text == "유효하지 않은 코드입니다." }
            assertFalse(activity.isFinishing)
            // This checks the field is absent, not its value: a refused code must leave no
            // invited_code field at all.
            assertFalse(me().has("invited_code"))
        }
    }
}
