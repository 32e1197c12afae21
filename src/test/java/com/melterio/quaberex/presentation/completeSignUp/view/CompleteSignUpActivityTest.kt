/*
 * Tests the last sign-up step, where a new member picks a nickname. setUp starts the stub API,
 * calls dropAppsFlyerFailures, signs in as a new member and grants the notification permission.
 * member() reads the stub server's record for 7101 afresh on each call. One test saves a typed
 * nickname and checks that the onboarding and container screens start. The other checks that a
 * blank nickname is refused and that nothing is stored.
 */
package com.melterio.quaberex.presentation.completeSignUp.view

import android.Manifest
import android.widget.EditText
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.dropAppsFlyerFailures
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
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CompleteSignUpActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-7101") // a new member, as the login hands over to this screen
        // Granted before the screen starts, so the screen opens with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * getValue throws if the collection is missing, and first throws if no record has mem_id 7101.
     * The tests rely on the sign-in as test-user-7101 to make that record.
     */
    private fun member() = server.collections.getValue("members").first { it.get("mem_id").asString == "7101" }

    @Test
    fun chosenNicknameIsSavedThenTheContainerAndOnboardingOpen() {
        Robolectric.buildActivity(CompleteSignUpActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val nickname = activity.findViewById<EditText>(R.id.nickNameEditText)
            // Waits for the screen's own random nickname first, so the typed one is not
            // overwritten when that arrives.
            waitFor("a random nickname") { nickname.text.isNotEmpty() }
            nickname.setText("새골퍼7101")
            activity.findViewById<android.view.View>(R.id.completeTextView).performClick()
            waitFor("the sign-up to finish") { activity.isFinishing }
            // Checked on the server's record rather than on the view.
            assertEquals("새골퍼7101", member().get("mem_nickname").asString)
            val shadow = shadowOf(activity)
            // the onboarding on top of the container (the latest started comes first)
            assertEquals("com.melterio.quaberex.presentation.onBoardingV2.view.OnBoardingV2Activity", shadow.nextStartedActivity.component!!.className)
            // The second call pops the next older started activity.
            assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", shadow.nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun blankNicknameIsRefused() {
        Robolectric.buildActivity(CompleteSignUpActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val nickname = activity.findViewById<EditText>(R.id.nickNameEditText)
            // the random nickname, once shown, would replace a blank typed before it
            waitFor("a random nickname") { nickname.text.isNotEmpty() }
            // Two spaces, so the screen must trim the text rather than only test it for emptiness.
            nickname.setText("  ")
            activity.findViewById<android.view.View>(R.id.completeTextView).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "닉네임을 입력해 주세요:)" }
            assertFalse(activity.isFinishing)
            // Passes when mem_nickname is absent or JSON null, that is, when no nickname was
            // saved.
            assertFalse(member().has("mem_nickname") && !member().get("mem_nickname").isJsonNull)
        }
    }
}
