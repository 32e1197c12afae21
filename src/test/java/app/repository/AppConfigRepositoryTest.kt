package app.repository

import app.di.appKoin
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppConfigRepositoryTest {

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun aRemoteConfigNotYetFetchedGivesTheCallersDefault() {
        val repository = appKoin().get<AppConfigRepository>()
        assertEquals(4, repository.getInAppSplashBannerDelayTimeConfig().blockingGet())
    }

    /** Every statement, remote-config key and banner type named in the app's sources is served by the API stand-in. */
    @Test
    fun everyStatementRemoteConfigAndBannerTheAppAsksForIsServed() {
        val server = startApi()
        val sources = File("src/main/java").walk().filter { it.extension == "kt" }.joinToString("\n") { it.readText() }
        fun named(pattern: String) = Regex(pattern).findAll(sources).map { it.groupValues[1] }.toSortedSet()
        val repository = appKoin().get<AppConfigRepository>()

        val statements = named("""getStatement(?:ByCode)?\(\s*"([^"]+)"""") + named(""""statement/([A-Za-z_]+)/"""")
        assertEquals(emptyList<String>(), statements.filter { runCatching { repository.getStatementByCode(it).blockingGet() }.isFailure })

        repository.updateRemoteConfigList().blockingAwait()
        val keys = named("""getRemoteConfigByKey\(\s*"([^"]+)"""")
        assertEquals(emptyList<String>(), keys.filter { repository.rxSharedPreferences.getString(it).get().isEmpty() })

        val bannerTypes = named("""getBannerSingleByType\(\s*"([^"]+)"""")
        assertEquals(emptyList<String>(), bannerTypes.filter { repository.getBannerSingleByType(it).blockingGet().isEmpty() })
        assertTrue(statements.size > 30 && keys.size > 40 && bannerTypes.size > 10) // the names were found
        server.stop()
    }
}
