package com.melterio.quaberex.presentation.mapSearch.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules

@RunWith(RobolectricTestRunner::class)
class MapSearchViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer()
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPickedSearchIsKeptInTheHistory() {
        val vm = get<MapSearchViewModel>(MapSearchViewModel::class.java)
        vm.initItemType(MapSearchViewModel.ItemType.SHOP)
        vm.insertHistory("Gangnam", 37.5, 127.03, "S100")
        waitFor { vm.historyFlowable.blockingFirst().any { it.text == "Gangnam" && it.shopId == "S100" } }
    }

    @Test
    fun aKeywordOfOnlySymbolsShowsTheHistoryInsteadOfSuggestions() {
        val vm = get<MapSearchViewModel>(MapSearchViewModel::class.java)
        vm.initItemType(MapSearchViewModel.ItemType.SHOP)
        val suggestVisible = vm.suggestVisibleSubject.test()
        val historyVisible = vm.historyVisibleSubject.test()
        vm.onTextChanged(" !? ")
        suggestVisible.assertValue(false)
        historyVisible.assertValue(true)
    }
}
