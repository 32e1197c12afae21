/*
 * Runs LoginViewModel's Kakao login through to the stored member. The Kakao SDK's rx login returns
 * a token for the user named by system properties. The view model from Koin logs in with that
 * token against a local server, and the test waits for one result and checks the Kakao id
 * AgmGlobal now reports.
 */
package com.melterio.quaberex.presentation.login.viewModel

import app.quaberex.util.IntentExtras
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class LoginViewModelTest {

    /** Robolectric keeps static state between tests: the next AgmGlobal starts Koin again. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun kakaoLoginOfTheTestUserStoresTheMember() {
        val server = stubs.api.ApiServer()
        AgmGlobal.setAPIMode(server.start(0))
        System.setProperty("kakao.test.user.id", "7002")
        System.setProperty("kakao.test.user.nickname", "tester")
        // try/finally clears the id property and stops the server even when an assertion or the
        // wait fails.
        try {
            val app = RuntimeEnvironment.getApplication()
            val token = UserApiClient.rx.loginWithKakaoAccount(app).blockingGet().accessToken
            val viewModel = GlobalContext.get().get<LoginViewModel>()
            // Subscribed before loginWithKakao so that the result is recorded.
            val result = viewModel.loginResultSubject.test()
            viewModel.loginWithKakao(token)

            waitFor("the login result") { result.valueCount() > 0 }
            // Any LoginResult value passes: the test checks that exactly one result arrived, not
            // which one.
            assertTrue(result.values().single() in IntentExtras.LoginResult.values())
            assertEquals("7002", AgmGlobal.getKakaoId(app))
        } finally {
            System.clearProperty("kakao.test.user.id")
            server.stop()
        }
    }
}
