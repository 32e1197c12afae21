/*
 * Drives LoginActivity as the splash starts it, with the Kakao login's outcome set through the
 * kakao.test.user.id system property. A new id signs up and goes on to CompleteSignUpActivity, and
 * a known id goes to ContainerActivity. No id gives the cancel toast, and a stopped server gives
 * the refusal toast and opens the support page. Further tests cover the login-later button that
 * the remote config shows and the two services the screen starts. loginAs returns either the next
 * screen's class name or the latest toast text, so each test compares a single string.
 */
package com.melterio.quaberex.presentation.login.view

import android.content.Intent
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.login.service.ForcingLoginService
import com.melterio.quaberex.presentation.login.service.LoginService
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class LoginActivityTest {

    /**
     * Assigned in setUp; stopApp stops it and clears the id property after each test.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        dropAppsFlyerFailures()
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        // System properties outlive the test, so the id is cleared here or the next test would log
        // in with it.
        System.clearProperty("kakao.test.user.id")
    }

    /** As BannerSplashActivity starts it for a signed-out user. */
    private fun startLogin() = Robolectric.buildActivity(LoginActivity::class.java,
        Intent().putExtra(IntentExtras.FLAG_NEED_START_SIGN_UP, true).putExtra(IntentExtras.EDATA_SOURCE, "splash")).setup()

    /**
     * A null id leaves the property unset, which is what the cancelled-login test depends on.
     */
    private fun loginAs(kakaoId: String?): String {
        kakaoId?.let { System.setProperty("kakao.test.user.id", it) }
        startLogin().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.kakaoButton).performClick()
            var next: Intent? = null
            waitFor("the screen after the login") {
                // Stops at whichever comes first, a started activity (kept in next) or any toast.
                shadowOf(activity).nextStartedActivity?.also { next = it } != null || ShadowToast.getLatestToast() != null
            }
            // When an activity was started, its class name is returned and the login screen must
            // be finishing; otherwise the toast text is returned.
            return next?.component?.className?.also { assertTrue(activity.isFinishing) } ?: ShadowToast.getTextOfLatestToast()
        }
    }

    @Test
    fun newKakaoUserSignsUpAndGoesOnToCompleteTheSignUp() {
        assertEquals("com.melterio.quaberex.presentation.completeSignUp.view.CompleteSignUpActivity", loginAs("9101"))
        // The new member is stored on the server under the Kakao id used to log in.
        assertTrue(server.collections.getValue("members").any { it.get("mem_id").asString == "9101" })
        val app = RuntimeEnvironment.getApplication()
        assertEquals("9101", PreferenceHelper.getPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, ""))
        assertTrue(PreferenceHelper.getPreferenceBoolean(app, IntentExtras.PREF_START_APP_WITH_LOGIN, false))
    }

    @Test
    fun knownMemberGoesStraightToTheContainer() {
        assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", loginAs("9001"))
    }

    @Test
    fun cancelledKakaoLoginKeepsTheLoginScreen() {
        assertEquals("로그인이 취소되었습니다.", loginAs(null))
        assertEquals("", PreferenceHelper.getPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_MEMBER_ID, ""))
    }

    @Test
    fun refusedServerLoginSendsTheUserToSupport() {
        // The server is stopped before the click, so the server-side login cannot succeed and the
        // refusal path is taken.
        server.stop()
        System.setProperty("kakao.test.user.id", "9101")
        startLogin().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.kakaoButton).performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.startsWith("계정 오류로 로그인에 실패하였습니다.") == true }
            val support = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, support.action)
            assertEquals("https://support.example/", support.dataString)
            // On refusal the login screen stays open, unlike after either successful login.
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun loginLaterFromTheSplashOpensTheContainer() {
        // Loaded before the screen starts, so its view model can read the login-later switch.
        loadRemoteConfig()
        startLogin().use { controller ->
            val activity = controller.get()
            // the remote config's login-later switch shows it
            waitFor("the login-later switch") { activity.viewModel.loginLaterOpenLiveData.value != null }
            // Idles once more so the live data's observer has applied the button's visibility
            // before it is asserted.
            ShadowLooper.idleMainLooper()
            val later = activity.findViewById<android.view.View>(R.id.laterButton)
            assertEquals(android.view.View.VISIBLE, later.visibility)
            later.performClick()
            waitFor("the container") { activity.isFinishing }
            assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity",
                shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /** LoginService / ForcingLoginService: leaving the login without signing in is logged once. */
    @Test
    fun leavingTheLoginUnsignedIsLoggedOnce() {
        val app = RuntimeEnvironment.getApplication()
        startLogin().use { controller ->
            val activity = controller.get()
            // Started services come out in start order: ForcingLoginService first, then
            // LoginService.
            assertEquals(ForcingLoginService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
            assertEquals(LoginService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        }
        val forcing = Robolectric.buildService(ForcingLoginService::class.java).create().get()
        // Calls onTaskRemoved as the system does when the app's task is removed; the read below
        // uses true as its default, so false proves the service wrote it.
        forcing.onTaskRemoved(Intent())
        assertFalse(PreferenceHelper.getPreferenceBoolean(app, IntentExtras.PREF_START_APP_WITH_LOGIN_LOG, true))
        assertTrue(shadowOf(forcing).isStoppedBySelf)
    }
}
