/*
 * Holds the selection state of a map filter bottom sheet as one LiveData flag per choice and turns
 * that state into filter values. Simulator brand flags and facility option flags each sit beside
 * an "all" flag, and every toggle handler flips one flag and then recomputes its group's "all"
 * flag so the view sees a consistent group. initFilter, initOption and initSimulator load an
 * earlier selection. optionFilter and simulatorFilter read the flags back into lists, and
 * logFilter sends those lists to analytics. Every write goes through LiveData.value, so calls
 * belong on the main thread.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ImmediateBookableOption
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ConvertUtils
import app.quaberex.util.ShopFacilityType

/**
 * The context is used only by logFilter's analytics call. Flags start as null until an init or
 * reset call writes them, and every reader treats null as false through `?: false` or `== true`.
 */
class MapFilterBottomSheetViewModel(private val context: Context) : BaseViewModel() {

    // 시뮬레이터 옵션
    internal val simulatorAllLiveData = MutableLiveData<Boolean>()
    /**
     * Each brand flag is true when that brand is picked. After any toggle or reset, a true
     * simulatorAllLiveData comes with every brand flag false, because resetSimulatorFilters is the
     * only path that sets it to true there.
     */
    internal val simulatorGolfzonLiveData = MutableLiveData<Boolean>()
    internal val simulatorGolfzonParkLiveData = MutableLiveData<Boolean>()
    internal val simulatorGolfzonNXLiveData = MutableLiveData<Boolean>()
    internal val simulatorFriendsQLiveData = MutableLiveData<Boolean>()
    internal val simulatorFriendsTLiveData = MutableLiveData<Boolean>()
    internal val simulatorSGGolfLiveData = MutableLiveData<Boolean>()
    internal val simulatorFriendsGLiveData = MutableLiveData<Boolean>()
    internal val simulatorRedLiveData = MutableLiveData<Boolean>()
    internal val simulatorOKOnLiveData = MutableLiveData<Boolean>()
    internal val simulatorCiteezonLiveData = MutableLiveData<Boolean>()

    // 편의시설 옵션
    internal val optionAllLiveData = MutableLiveData<Boolean>()
    /**
     * A true optionAllLiveData means no facility restriction, and optionFilter then returns an
     * empty list whatever the individual flags hold.
     */
    internal val optionMovingPlateLiveData = MutableLiveData<Boolean>()
    internal val optionFloorLiveData = MutableLiveData<Boolean>()
    internal val option24LiveData = MutableLiveData<Boolean>()
    internal val optionLockerLiveData = MutableLiveData<Boolean>()
    internal val optionParkLiveData = MutableLiveData<Boolean>()
    internal val optionProLiveData = MutableLiveData<Boolean>()
    internal val optionGroupLiveData = MutableLiveData<Boolean>()
    internal val optionLeftHandLiveData = MutableLiveData<Boolean>()
    internal val optionEatingLiveData = MutableLiveData<Boolean>()
    internal val optionBeamLGLiveData = MutableLiveData<Boolean>()

    // 즉시예약 옵션 필터
    internal val shopOpenFilterLiveData = MutableLiveData<Boolean>()
    /**
     * These shop flags are independent toggles with no "all" flag. person and gameCount each hold
     * one chosen option, and setFilterOff returns them to PERSON_TWO and GAME_COUNT_ONE.
     */
    internal val shopPayableFilterLiveData = MutableLiveData<Boolean>()
    internal val shopImmediateFilterLiveData = MutableLiveData<Boolean>()
    internal val shopDiscountCouponFilterLiveData = MutableLiveData<Boolean>()
    internal val shopTimeSaleFilterLiveData = MutableLiveData<Boolean>()
    internal val personLiveData = MutableLiveData<ImmediateBookableOption>()
    internal val gameCountLiveData = MutableLiveData<ImmediateBookableOption>()

    fun onSimulatorGolfzonButtonClicked() {
        // Null counts as false, so the first click on a flag that was never written makes it true.
        simulatorGolfzonLiveData.value = !(simulatorGolfzonLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun simulatorGolfzonNXButtonClicked() {
        simulatorGolfzonNXLiveData.value = !(simulatorGolfzonNXLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun simulatorGolfzonparkButtonClicked() {
        simulatorGolfzonParkLiveData.value = !(simulatorGolfzonParkLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorAllButtonClicked() {
        // Clicking "all" while it is already on does nothing, so this button can never switch
        // "all" off. Turning it off happens only when a brand is picked. Example: with "all" off
        // and Golfzon on, a click sets "all" true and clears Golfzon.
        if (simulatorAllLiveData.value != true) {
            simulatorAllLiveData.value = true
            resetSimulatorFilters()
        }
    }

    fun onSimulatorFriendTButtonClicked() {
        simulatorFriendsTLiveData.value = !(simulatorFriendsTLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorFriendQButtonClicked() {
        simulatorFriendsQLiveData.value = !(simulatorFriendsQLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorSGGOLFButtonClicked() {
        simulatorSGGolfLiveData.value = !(simulatorSGGolfLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorFriendGButtonClicked() {
        simulatorFriendsGLiveData.value = !(simulatorFriendsGLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorRedButtonClicked() {
        simulatorRedLiveData.value = !(simulatorRedLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorOKOnButtonClicked() {
        simulatorOKOnLiveData.value = !(simulatorOKOnLiveData.value ?: false)
        updateSimulatorAllState()
    }

    fun onSimulatorCallawayButtonClicked() {
        simulatorCiteezonLiveData.value = !(simulatorCiteezonLiveData.value ?: false)
        updateSimulatorAllState()
    }


    fun onOptionAllButtonClicked() {
        // Same rule as the simulator "all" button: a click only turns it on and clears the ten
        // option flags. It is turned off only by updateOptionAllState once some option is on.
        if (optionAllLiveData.value != true) {
            optionAllLiveData.value = true
            resetOptionFilters()
        }
    }

    fun optionLockerButtonClicked() {
        optionLockerLiveData.value = !(optionLockerLiveData.value ?: false)
        updateOptionAllState()
    }

    fun optionParkButtonClicked() {
        optionParkLiveData.value = !(optionParkLiveData.value ?: false)
        updateOptionAllState()
    }

    fun optionProButtonClicked() {
        optionProLiveData.value = !(optionProLiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOptionMovingPlateButtonClicked() {
        optionMovingPlateLiveData.value = !(optionMovingPlateLiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOptionEatingButtonClicked() {
        optionEatingLiveData.value = !(optionEatingLiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOptionGroupButtonClicked() {
        optionGroupLiveData.value = !(optionGroupLiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOptionFloorButtonClicked() {
        optionFloorLiveData.value = !(optionFloorLiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOptionLeftHandButtonClicked() {
        optionLeftHandLiveData.value = !(optionLeftHandLiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOption24ButtonClicked() {
        option24LiveData.value = !(option24LiveData.value ?: false)
        updateOptionAllState()
    }

    fun onOptionBeamLGButtonClicked() {
        optionBeamLGLiveData.value = !(optionBeamLGLiveData.value ?: false)
        updateOptionAllState()
    }

    /**
     * True when each of the ten brand flags is false or null. updateSimulatorAllState uses it to
     * detect that the last picked brand was just cleared.
     */
    private val isSimulatorNoneSelected: Boolean
        get() = !(simulatorGolfzonLiveData.value ?: false) && !(simulatorGolfzonParkLiveData.value ?: false)
                && !(simulatorGolfzonNXLiveData.value ?: false) && !(simulatorFriendsQLiveData.value ?: false)
                && !(simulatorFriendsTLiveData.value ?: false) && !(simulatorSGGolfLiveData.value ?: false)
                && !(simulatorFriendsGLiveData.value ?: false) && !(simulatorRedLiveData.value ?: false)
                && !(simulatorOKOnLiveData.value ?: false) && !(simulatorCiteezonLiveData.value ?: false)

    // 개별 옵션이 하나도 선택되지 않으면 전체 옵션을 켬
    private fun updateOptionAllState() {
        // The "all" flag is simply the negation of "any option is on", and the individual flags
        // are left as they are. So turning on every option keeps those ten flags true and "all"
        // false, unlike the simulator group, which collapses into "all".
        optionAllLiveData.value = !(optionMovingPlateLiveData.value ?: false) && !(optionFloorLiveData.value ?: false)
                && !(option24LiveData.value ?: false) && !(optionLockerLiveData.value ?: false)
                && !(optionParkLiveData.value ?: false) && !(optionProLiveData.value ?: false)
                && !(optionGroupLiveData.value ?: false) && !(optionLeftHandLiveData.value ?: false)
                && !(optionEatingLiveData.value ?: false) && !(optionBeamLGLiveData.value ?: false)
    }

    private fun resetOptionFilters() {
        optionAllLiveData.value = true
        optionMovingPlateLiveData.value = false
        optionFloorLiveData.value = false
        option24LiveData.value = false
        optionLockerLiveData.value = false
        optionParkLiveData.value = false
        optionProLiveData.value = false
        optionGroupLiveData.value = false
        optionLeftHandLiveData.value = false
        optionEatingLiveData.value = false
        optionBeamLGLiveData.value = false
    }

    private fun resetSimulatorFilters() {
        simulatorAllLiveData.value = true
        simulatorGolfzonLiveData.value = false
        simulatorGolfzonParkLiveData.value = false
        simulatorGolfzonNXLiveData.value = false
        simulatorFriendsTLiveData.value = false
        simulatorFriendsQLiveData.value = false
        simulatorSGGolfLiveData.value = false
        simulatorFriendsGLiveData.value = false
        simulatorRedLiveData.value = false
        simulatorOKOnLiveData.value = false
        simulatorCiteezonLiveData.value = false
    }

    // 시뮬레이터가 모두 해제되거나 모두 선택되면 전체 선택으로 되돌림
    private fun updateSimulatorAllState() {
        // Example: with only Golfzon on, clicking Golfzon flips it to false, no brand remains, and
        // the reset turns "all" back on.
        if (this.isSimulatorNoneSelected) {
            resetSimulatorFilters()
        } else {
            // This is true only when all ten brands are on. The reset below then turns that state
            // into plain "all" with the brand flags cleared, so picking the last missing brand
            // ends in "all".
            simulatorAllLiveData.value = simulatorGolfzonLiveData.value == true && simulatorGolfzonParkLiveData.value == true
                    && simulatorGolfzonNXLiveData.value == true && simulatorFriendsQLiveData.value == true
                    && simulatorFriendsTLiveData.value == true && simulatorSGGolfLiveData.value == true
                    && simulatorFriendsGLiveData.value == true && simulatorRedLiveData.value == true
                    && simulatorOKOnLiveData.value == true && simulatorCiteezonLiveData.value == true
            if (simulatorAllLiveData.value == true) {
                resetSimulatorFilters()
            }
        }
    }

    /**
     * Copies the given values in directly. None of the toggle logic runs, and nothing is checked.
     */
    fun initFilter(
        shopOpen: Boolean,
        shopPayable: Boolean,
        shopImmediate: Boolean,
        shopDiscountCoupon: Boolean,
        shopTimeSale: Boolean,
        person: ImmediateBookableOption,
        gameCount: ImmediateBookableOption
    ) {
        shopOpenFilterLiveData.value = shopOpen
        shopPayableFilterLiveData.value = shopPayable
        shopImmediateFilterLiveData.value = shopImmediate
        shopDiscountCouponFilterLiveData.value = shopDiscountCoupon
        shopTimeSaleFilterLiveData.value = shopTimeSale
        personLiveData.value = person
        gameCountLiveData.value = gameCount
    }

    fun initOption(options: List<ShopFacilityType>) {
        // An empty list means no restriction, so "all" is switched on. Both branches only set
        // flags to true: no flag is cleared, and optionAllLiveData is not recomputed from the
        // options set below.
        if (options.isEmpty()) {
            optionAllLiveData.value = true
        } else {
            for (option in options) {
                // Facility types not listed here fall into the else branch and are ignored.
                when (option) {
                    ShopFacilityType.MOVING -> optionMovingPlateLiveData.value = true
                    ShopFacilityType.FLOOR -> optionFloorLiveData.value = true
                    ShopFacilityType.DAWN -> option24LiveData.value = true
                    ShopFacilityType.LOCKER -> optionLockerLiveData.value = true
                    ShopFacilityType.PARK -> optionParkLiveData.value = true
                    ShopFacilityType.LESSON -> optionProLiveData.value = true
                    ShopFacilityType.GROUP -> optionGroupLiveData.value = true
                    ShopFacilityType.LEFT -> optionLeftHandLiveData.value = true
                    ShopFacilityType.EATING -> optionEatingLiveData.value = true
                    ShopFacilityType.BEAM_LG -> optionBeamLGLiveData.value = true
                    else -> {}
                }
            }
        }
    }

    fun initSimulator(simulators: List<String>) {
        // The decision is made by count only, not by contents. If the incoming list has as many
        // entries as getShopTypeList, "all" is switched on and the brand flags are not touched.
        // Otherwise only matching brand flags are set to true, and "all" is not written.
        if (simulators.size == ConvertUtils.getShopTypeList().size) {
            simulatorAllLiveData.value = true
        } else {
            for (simulator in simulators) {
                // Each code here must match the one simulatorFilter adds for the same flag, so a
                // list built by simulatorFilter restores the same flags. Strings that match no
                // branch are skipped silently.
                when (simulator) {
                    "1" -> simulatorGolfzonLiveData.value = true
                    "2" -> simulatorGolfzonParkLiveData.value = true
                    "\uACE8\uD504\uC874NX" -> simulatorGolfzonNXLiveData.value = true
                    "\uD504\uB80C\uC988\uC2A4\uD06C\uB9B0Q" -> simulatorFriendsQLiveData.value = true
                    "3" -> simulatorFriendsTLiveData.value = true
                    "10" -> simulatorCiteezonLiveData.value = true
                    "5" -> simulatorSGGolfLiveData.value = true
                    "6" -> simulatorFriendsGLiveData.value = true
                    "7" -> simulatorRedLiveData.value = true
                    "9" -> simulatorOKOnLiveData.value = true
                }
            }
        }
    }

    val optionFilter: List<ShopFacilityType>
        get() {
            // When "all" is on, the result is an empty list, meaning no facility restriction.
            // Otherwise the list follows the fixed order of the checks below, not the click order.
            // Example: clicking Locker and then Moving gives [MOVING, LOCKER].
            return if (optionAllLiveData.value == true) {
                emptyList()
            } else {
                val options = ArrayList<ShopFacilityType>()

                if (optionMovingPlateLiveData.value == true) {
                    options.add(ShopFacilityType.MOVING)
                }

                if (optionFloorLiveData.value == true) {
                    options.add(ShopFacilityType.FLOOR)
                }

                if (option24LiveData.value == true) {
                    options.add(ShopFacilityType.DAWN)
                }

                if (optionLockerLiveData.value == true) {
                    options.add(ShopFacilityType.LOCKER)
                }

                if (optionParkLiveData.value == true) {
                    options.add(ShopFacilityType.PARK)
                }

                if (optionProLiveData.value == true) {
                    options.add(ShopFacilityType.LESSON)
                }

                if (optionGroupLiveData.value == true) {
                    options.add(ShopFacilityType.GROUP)
                }

                if (optionLeftHandLiveData.value == true) {
                    options.add(ShopFacilityType.LEFT)
                }

                if (optionEatingLiveData.value == true) {
                    options.add(ShopFacilityType.EATING)
                }

                if (optionBeamLGLiveData.value == true) {
                    options.add(ShopFacilityType.BEAM_LG)
                }

                options
            }
        }

    val simulatorFilter: List<String>
        get() {
            // When "all" is on, the result is the full list from ConvertUtils rather than an empty
            // one, unlike optionFilter. initSimulator's size check recognises that full-size list
            // as "all".
            return if (simulatorAllLiveData.value == true) {
                ConvertUtils.getShopTypeList()
            } else {
                // Codes are added in a fixed order whatever the click order. Example: with
                // FriendsT and Golfzon on, the result is ["1", "3"].
                mutableListOf<String>().apply {
                    if (simulatorGolfzonLiveData.value == true) {
                        this.add("1")
                    }
                    if (simulatorGolfzonParkLiveData.value == true) {
                        this.add("2")
                    }
                    if (simulatorGolfzonNXLiveData.value == true) {
                        this.add("골프존NX")
                    }
                    if (simulatorFriendsQLiveData.value == true) {
                        this.add("프렌즈스크린Q")
                    }
                    if (simulatorFriendsTLiveData.value == true) {
                        this.add("3")
                    }
                    if (simulatorSGGolfLiveData.value == true) {
                        this.add("5")
                    }
                    if (simulatorFriendsGLiveData.value == true) {
                        this.add("6")
                    }
                    if (simulatorRedLiveData.value == true) {
                        this.add("7")
                    }
                    if (simulatorOKOnLiveData.value == true) {
                        this.add("9")
                    }
                    if (simulatorCiteezonLiveData.value == true) {
                        this.add("10")
                    }
                }
            }
        }

    fun onShopOpenClicked() {
        // The shop toggles touch no "all" flag and trigger no recomputation, so any mix of them is
        // allowed.
        shopOpenFilterLiveData.value = !(shopOpenFilterLiveData.value ?: false)
    }

    fun onShopImmediateClicked() {
        shopImmediateFilterLiveData.value = !(shopImmediateFilterLiveData.value ?: false)
    }

    fun onShopPayableClicked() {
        shopPayableFilterLiveData.value = !(shopPayableFilterLiveData.value ?: false)
    }

    fun onShopDiscountCouponClicked() {
        shopDiscountCouponFilterLiveData.value = !(shopDiscountCouponFilterLiveData.value ?: false)
    }

    fun onShopTimeSaleClicked() {
        shopTimeSaleFilterLiveData.value = !(shopTimeSaleFilterLiveData.value ?: false)
    }

    /**
     * Returns all three groups to their defaults: both "all" flags on with their individual flags
     * cleared, then the shop filters and counts reset by setFilterOff.
     */
    fun onResetButtonClicked() {
        resetSimulatorFilters()
        resetOptionFilters()

        setFilterOff()

    }

    /**
     * Because this is public, it can be called on its own to clear the shop filters and booking
     * counts while keeping the brand and option picks.
     */
    fun setFilterOff() {
        shopOpenFilterLiveData.value = false
        shopPayableFilterLiveData.value = false
        shopImmediateFilterLiveData.value = false
        shopDiscountCouponFilterLiveData.value = false
        shopTimeSaleFilterLiveData.value = false
        gameCountLiveData.value = ImmediateBookableOption.GAME_COUNT_ONE
        personLiveData.value = ImmediateBookableOption.PERSON_TWO
    }

    fun logFilter(source: String) {
        // Both getters are read at call time, so the event shows the current selection. Brands are
        // logged as the string form of the code list, and options as the string form of their text
        // values. With "all" options on, the option value is the string of an empty list.
        AnalyticsTracker.logEvent(
            context,
            "map_filter",
            "brand" to this@MapFilterBottomSheetViewModel.simulatorFilter.toString(),
            "option" to this@MapFilterBottomSheetViewModel.optionFilter.map { it.text }.toString(),
            "source" to source,
        )
    }

    fun onImmediateBookableOptionPersonSelected(person: ImmediateBookableOption) {
        // The value is stored as given, and nothing checks that it is a person option rather than
        // a game-count option.
        this.personLiveData.value = person
    }

    fun onImmediateBookableOptionGameCountSelected(game: ImmediateBookableOption) {
        // The value is stored directly, just as for the person selection, with no check on which
        // kind of option is passed.
        this.gameCountLiveData.value = game
    }

}
