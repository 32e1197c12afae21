package com.melterio.quaberex.presentation.splash.viewModel

import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SplashViewModelTest {

    /** Robolectric keeps static state between tests: the next AgmGlobal starts Koin again. */
    @After
    fun stopApp() = stopKoin()

    /** BannerSplashActivity goes to LoginActivity on false and to ContainerActivity on true. */
    @Test
    fun aStoredLoginDecidesWhereTheSplashGoes() {
        val server = stubs.api.ApiServer()
        AgmGlobal.setAPIMode(server.start(0))
        val koin = GlobalContext.get()

        val first = koin.get<SplashViewModel>()
        first.loadUserData()
        assertFalse(first.userLoginSubject.timeout(10, TimeUnit.SECONDS).blockingFirst())

        koin.get<LoginRepository>().loginWithKakao("test-user-7003").blockingGet()
        val second = koin.get<SplashViewModel>()
        second.loadUserData()
        assertTrue(second.userLoginSubject.timeout(10, TimeUnit.SECONDS).blockingFirst())
        server.stop()
    }

    /** Offline the remote config update fails; BannerSplashActivity still needs kakaoLinkSubject to go on. */
    @Test
    fun aFailedRemoteConfigUpdateStillLetsTheStartGoOn() {
        val server = stubs.api.ApiServer()
        AgmGlobal.setAPIMode(server.start(0))
        server.stop()
        val splash = GlobalContext.get().get<SplashViewModel>()
        splash.updateRemoteConfig()
        assertTrue(splash.kakaoLinkSubject.timeout(10, TimeUnit.SECONDS).blockingFirst())
    }
}
