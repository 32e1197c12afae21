/*
 * Gets AppConfigRepository from the app's Koin graph without fetching any remote config, and
 * checks that the splash banner delay falls back to the caller's default of 4.
 */
package app.repository

import app.di.appKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigRepositoryTest {

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun aRemoteConfigNotYetFetchedGivesTheCallersDefault() {
        val repository = appKoin().get<AppConfigRepository>()
        assertEquals(4, repository.getInAppSplashBannerDelayTimeConfig().blockingGet())
    }
}
