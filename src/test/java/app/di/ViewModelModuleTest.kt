/*
 * Checks that every definition in ViewModelModule resolves from the app's Koin graph while the API
 * points at a local stub server. All failures are gathered into one assertion message.
 */
package app.di

import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class ViewModelModuleTest {

    private val server = ApiServer()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyViewModelDefinitionResolvesInTheAppGraph() {
        AgmGlobal.setAPIMode(server.start(0))
        val koin = appKoin()
        // A throwaway module only lists the definitions' types; the instances come from the app
        // graph.
        val types = module { ViewModelModule(this) }.mappings.values.map { it.beanDefinition.primaryType }
        val failures = types.mapNotNull { type ->
            try {
                koin.get<Any>(type)
                null
            } catch (e: Throwable) {
                "${type.simpleName}: $e"
            }
        }
        // Keeps an empty or near-empty type list from passing trivially.
        assertTrue(types.size > 100)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
