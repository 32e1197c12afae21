/*
 * Checks the driving-range filter view model's machine selection. Each test seeds a starting
 * selection through initMachine, clicks machines through onDrivingRangeMachineClicked, and expects
 * machineAllLiveData to turn true. It then expects getMachineList to report
 * AppUtils.drivingRangeMachineTypeList in full. Koin is rebuilt from appModules around each test
 * so the directly built view model can resolve what it injects.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.AppUtils
import app.quaberex.util.ServiceOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import util.appModules

@RunWith(RobolectricTestRunner::class)
class MapDrivingRangeFilterBottomSheetViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // A fresh container per test keeps one test's single instances out of the next, and
        // tearDown stops it again.
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pickingEveryMachineFallsBackToAllAndTheSheetReportsTheWholeList() {
        val vm = MapDrivingRangeFilterBottomSheetViewModel()
        // "GDR" is picked already, so clicking the six names below selects every machine the test
        // expects in the list.
        vm.initMachine(listOf("GDR"))
        vm.initOptionList(listOf(ServiceOption.PARK))

        listOf("GDR+", "QED", "\uce74\uce74\uc624VX", "GC\ucffc\ub4dc", "\ud2b8\ub799\ub9e8", "\uae30\ud0c0")
            .forEach(vm::onDrivingRangeMachineClicked)

        assertTrue(vm.machineAllLiveData.value == true)
        assertEquals(AppUtils.drivingRangeMachineTypeList, vm.getMachineList())
        // The option list given to initOptionList must come back unchanged after the machine
        // clicks.
        assertEquals(listOf(ServiceOption.PARK), vm.getOptionList())
    }

    @Test
    fun turningOffTheLastMachineAlsoFallsBackToAll() {
        val vm = MapDrivingRangeFilterBottomSheetViewModel()
        vm.initMachine(listOf("QED"))

        // Clicking the only picked machine leaves no machine selected, and the test expects that
        // empty case to become "all" rather than an empty filter.
        vm.onDrivingRangeMachineClicked("QED")

        assertTrue(vm.machineAllLiveData.value == true)
        assertEquals(AppUtils.drivingRangeMachineTypeList, vm.getMachineList())
    }
}
