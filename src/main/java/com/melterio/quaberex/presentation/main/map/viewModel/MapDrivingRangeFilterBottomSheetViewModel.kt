/*
 * Keeps the on/off state of a driving range filter sheet as Boolean LiveData: an "all machines"
 * flag, seven single machine flags and eight service option flags. The init methods load an
 * existing selection, the click handlers toggle flags, and getMachineList and getOptionList turn
 * the flags back into a filter. After each machine click, updateAllMachineState keeps the All flag
 * consistent with the single flags. Options have no All flag and are never coupled to each other.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AppUtils
import app.quaberex.util.ServiceOption
import com.melterio.quaberex.common.BaseViewModel

class MapDrivingRangeFilterBottomSheetViewModel : BaseViewModel() {
    /**
     * Every flag starts with a null value until an init, reset or click method writes it. After
     * updateAllMachineState or resetMachineSelection runs with All true, every single machine flag
     * is false, so All and a single machine are never shown together.
     */
    internal val machineAllLiveData = MutableLiveData<Boolean>()
    internal val machineGDRLiveData = MutableLiveData<Boolean>()
    internal val machineGDRPlusLiveData = MutableLiveData<Boolean>()
    internal val machineQEDLiveData = MutableLiveData<Boolean>()
    internal val machineKakaoLiveData = MutableLiveData<Boolean>()
    internal val machineGCQuadLiveData = MutableLiveData<Boolean>()
    internal val machineTrackManLiveData = MutableLiveData<Boolean>()
    internal val machineEtcLiveData = MutableLiveData<Boolean>()
    /**
     * Option flags are independent, so any mix of them, including none, is valid.
     */
    internal val optionParkingLotLiveData = MutableLiveData<Boolean>()
    internal val optionLeftHandLiveData = MutableLiveData<Boolean>()
    internal val optionSandLiveData = MutableLiveData<Boolean>()
    internal val optionPuttingLiveData = MutableLiveData<Boolean>()
    internal val optionLockerRoomLiveData = MutableLiveData<Boolean>()
    internal val optionShoesLiveData = MutableLiveData<Boolean>()
    internal val optionRentLiveData = MutableLiveData<Boolean>()
    internal val optionClothesLiveData = MutableLiveData<Boolean>()

    // 단일 머신이 모두 false 인지 확인
    private fun isNoMachineSelected(): Boolean {
        // Uses == false rather than != true, so a flag that is still null counts as not false and
        // makes this return false.
        return machineGDRLiveData.value == false &&
                machineGDRPlusLiveData.value == false &&
                machineQEDLiveData.value == false &&
                machineKakaoLiveData.value == false &&
                machineGCQuadLiveData.value == false &&
                machineTrackManLiveData.value == false &&
                machineEtcLiveData.value == false
    }

    // 전체 true, 나머지 false
    private fun resetMachineSelection() {
        machineAllLiveData.value = true
        machineGDRLiveData.value = false
        machineGDRPlusLiveData.value = false
        machineQEDLiveData.value = false
        machineKakaoLiveData.value = false
        machineGCQuadLiveData.value = false
        machineTrackManLiveData.value = false
        machineEtcLiveData.value = false
    }

    // 모든 옵션 false
    private fun resetOptionSelection() {
        optionParkingLotLiveData.value = false
        optionLeftHandLiveData.value = false
        optionSandLiveData.value = false
        optionPuttingLiveData.value = false
        optionLockerRoomLiveData.value = false
        optionShoesLiveData.value = false
        optionRentLiveData.value = false
        optionClothesLiveData.value = false
    }

    // 모든 머신 상태 업데이트
    private fun updateAllMachineState() {
        // Example: only GDR is on and the user turns it off, so all seven are false and the sheet
        // falls back to All.
        if (isNoMachineSelected()) {
            resetMachineSelection()
        } else {
            // All becomes true only when all seven single flags are true; any false or null flag
            // makes it false.
            machineAllLiveData.value =
                machineGDRLiveData.value == true &&
                        machineGDRPlusLiveData.value == true &&
                        machineQEDLiveData.value == true &&
                        machineKakaoLiveData.value == true &&
                        machineGCQuadLiveData.value == true &&
                        machineTrackManLiveData.value == true &&
                        machineEtcLiveData.value == true
            // Example: six machines are on and the user taps the seventh, so All turns true and
            // the single flags are cleared back to false.
            if (machineAllLiveData.value == true) {
                resetMachineSelection()
            }
        }
    }

    fun getMachineList(): List<String> {
        // With All on, the shared full list from AppUtils is returned rather than the seven
        // strings below.
        return if (machineAllLiveData.value == true) {
            AppUtils.drivingRangeMachineTypeList
        } else {
            // Strings are added in this fixed order whatever order the user tapped them in, and
            // they must match the literals used in initMachine and the click handler.
            val machinelist = mutableListOf<String>()

            if (machineGDRLiveData.value == true) {
                machinelist.add("GDR")
            }
            if (machineGDRPlusLiveData.value == true) {
                machinelist.add("GDR+")
            }
            if (machineQEDLiveData.value == true) {
                machinelist.add("QED")
            }
            if (machineKakaoLiveData.value == true) {
                machinelist.add("\uce74\uce74\uc624VX")
            }
            if (machineGCQuadLiveData.value == true) {
                machinelist.add("GC\ucffc\ub4dc")
            }
            if (machineTrackManLiveData.value == true) {
                machinelist.add("\ud2b8\ub799\ub9e8")
            }
            if (machineEtcLiveData.value == true) {
                machinelist.add("\uae30\ud0c0")
            }

            // Empty only when no single flag is true and All is not true, for example before any
            // init call.
            machinelist
        }
    }

    fun getOptionList(): List<ServiceOption> {
        // Options come out in this fixed order; the result is empty when no flag is true, null
        // flags included.
        val optionList = mutableListOf<ServiceOption>()

        if (optionParkingLotLiveData.value == true) {
            optionList.add(ServiceOption.PARK)
        }
        if (optionLeftHandLiveData.value == true) {
            optionList.add(ServiceOption.LEFT)
        }
        if (optionSandLiveData.value == true) {
            optionList.add(ServiceOption.SAND)
        }
        if (optionPuttingLiveData.value == true) {
            optionList.add(ServiceOption.PUTT)
        }
        if (optionLockerRoomLiveData.value == true) {
            optionList.add(ServiceOption.LOCKER)
        }
        if (optionShoesLiveData.value == true) {
            optionList.add(ServiceOption.SHOES)
        }
        if (optionRentLiveData.value == true) {
            optionList.add(ServiceOption.RENT)
        }
        if (optionClothesLiveData.value == true) {
            optionList.add(ServiceOption.CLOTH)
        }

        return optionList
    }

    fun initMachine(machines: List<String>) {
        Log.d("MACHINE_DEBUG", machines.toString())
        // Only the sizes are compared, so any list as long as the full machine type list takes the
        // All path.
        if (machines.size == AppUtils.drivingRangeMachineTypeList.size) {
            machineAllLiveData.value = true
            resetMachineSelection()
        } else {
            // Strings that match none of the seven literals are ignored. An empty list leaves
            // every flag, All included, false until the next machine click runs
            // updateAllMachineState.
            machineAllLiveData.value = false
            machineGDRLiveData.value = machines.contains("GDR")
            machineGDRPlusLiveData.value = machines.contains("GDR+")
            machineQEDLiveData.value = machines.contains("QED")
            machineKakaoLiveData.value = machines.contains("\uce74\uce74\uc624VX")
            machineGCQuadLiveData.value = machines.contains("GC\ucffc\ub4dc")
            machineTrackManLiveData.value = machines.contains("\ud2b8\ub799\ub9e8")
            machineEtcLiveData.value = machines.contains("\uae30\ud0c0")
        }
    }

    fun initOptionList(optionList: List<ServiceOption>) {
        // Each flag is set from list membership, so options missing from the list are written as
        // false rather than left unchanged.
        optionParkingLotLiveData.value = optionList.contains(ServiceOption.PARK)
        optionLeftHandLiveData.value = optionList.contains(ServiceOption.LEFT)
        optionSandLiveData.value = optionList.contains(ServiceOption.SAND)
        optionPuttingLiveData.value = optionList.contains(ServiceOption.PUTT)
        optionLockerRoomLiveData.value = optionList.contains(ServiceOption.LOCKER)
        optionShoesLiveData.value = optionList.contains(ServiceOption.SHOES)
        optionRentLiveData.value = optionList.contains(ServiceOption.RENT)
        optionClothesLiveData.value = optionList.contains(ServiceOption.CLOTH)
    }

    fun onDrivingRangeMachineClicked(machine: String) {
        // A machine string that matches no branch changes nothing here, but updateAllMachineState
        // still runs below.
        when (machine) {
            "GDR" -> {
                // A null flag falls back to true before the negation, so the first tap on an unset
                // flag leaves it false, not true.
                machineGDRLiveData.value = !(machineGDRLiveData.value ?: true)
            }

            "GDR+" -> {
                machineGDRPlusLiveData.value = !(machineGDRPlusLiveData.value ?: true)
            }

            "QED" -> {
                machineQEDLiveData.value = !(machineQEDLiveData.value ?: true)
            }

            "\uce74\uce74\uc624VX" -> {
                machineKakaoLiveData.value = !(machineKakaoLiveData.value ?: true)
            }

            "GC\ucffc\ub4dc" -> {
                machineGCQuadLiveData.value = !(machineGCQuadLiveData.value ?: true)
            }

            "\ud2b8\ub799\ub9e8" -> {
                machineTrackManLiveData.value = !(machineTrackManLiveData.value ?: true)
            }

            "\uae30\ud0c0" -> {
                machineEtcLiveData.value = !(machineEtcLiveData.value ?: true)
            }

            "\uc804\uccb4" -> {
                // This does not toggle: false stays false, and true or null gives true.
                // resetMachineSelection then sets All true anyway, so tapping All always selects
                // All and clears the single machines.
                machineAllLiveData.value = !(machineAllLiveData.value == false)
                resetMachineSelection()
            }
        }
        // Runs after every branch so that an empty or full single selection collapses into All.
        updateAllMachineState()
    }

    /**
     * Options toggle the same way as machines (a null flag becomes false), but no follow-up step
     * runs, because options have no All state.
     */
    fun onDrivingRangeOptionClicked(option: ServiceOption) {
        when (option) {
            ServiceOption.PARK -> {
                optionParkingLotLiveData.value = !(optionParkingLotLiveData.value ?: true)
            }

            ServiceOption.LEFT -> {
                optionLeftHandLiveData.value = !(optionLeftHandLiveData.value ?: true)
            }

            ServiceOption.SAND -> {
                optionSandLiveData.value = !(optionSandLiveData.value ?: true)
            }

            ServiceOption.PUTT -> {
                optionPuttingLiveData.value = !(optionPuttingLiveData.value ?: true)
            }

            ServiceOption.LOCKER -> {
                optionLockerRoomLiveData.value = !(optionLockerRoomLiveData.value ?: true)
            }

            ServiceOption.SHOES -> {
                optionShoesLiveData.value = !(optionShoesLiveData.value ?: true)
            }

            ServiceOption.RENT -> {
                optionRentLiveData.value = !(optionRentLiveData.value ?: true)
            }

            ServiceOption.CLOTH -> {
                optionClothesLiveData.value = !(optionClothesLiveData.value ?: true)
            }
        }
    }

    /**
     * Restores the default filter: All machines, single machines off and no options. Setting All
     * first is repeated inside resetMachineSelection, so the final state does not depend on its
     * earlier value.
     */
    fun onResetClicked() {
        machineAllLiveData.value = true
        resetMachineSelection()
        resetOptionSelection()
    }
}
