/*
 * Opens the map tab's filter sheets and toggles its overlay cards, always through a NearFragment
 * that is passed in. Each sheet gets a callback into the fragment's view model, is shown at once
 * with showNow, and is then seeded from that view model's LiveData values, so the sheet exists
 * before it is filled. The card helpers only set visibility on views of the fragment's binding.
 * The instructor card also moves its list's bottom-sheet behavior.
 */
package app.map.binding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutInstructorCouponFilterPopupBinding
import app.debug.InstructorFilterBottomSheet
import app.debug.MapDrivingRangeFilterBottomSheet
import app.debug.MapFilterBottomSheet
import app.lesson.adapter.CouponFilterAdapter
import app.quaberex.util.CouponType
import app.quaberex.util.ServiceOption
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.presentation.main.map.view.InstructorSexType
import com.melterio.quaberex.presentation.main.map.view.NearFragment

/**
 * The map tab's filter sheets and the cards it shows over the map: each sheet reports its choice
 * to the map's view model, and each card is shown or hidden with its layout.
 */
object FilterNavigator {

    /** The screen-golf filter sheet; [source] names the place it was opened from in the logs. */
    fun startEtcFilter(fragment: NearFragment, source: String) {
        // The nine values the sheet reports go to setFilter in the same order, so a change to
        // either signature has to keep the two lists matched.
        MapFilterBottomSheet.newInstance(source) { simulators, options, hasPossibleTime, groupLesson, inStock, shopFilter, bookCount, person, gameCount ->
            fragment.viewModel.setFilter(simulators, options, hasPossibleTime, groupLesson, inStock, shopFilter, bookCount, person, gameCount)
        }.apply {
            // The sheet opens with the map's current choice; its view model is there once it is shown.
            showNow(fragment.childFragmentManager, MapFilterBottomSheet::class.java.simpleName)
            with(fragment.viewModel) {
                // LiveData values that were never set become empty lists or false, so an unused
                // filter opens unchecked.
                initFilterItem(simulatorFilterListLiveData.value.orEmpty(), optionFilterListLiveData.value.orEmpty(), shopOpenFilterLiveData.value == true,
                    shopPayableFilterLiveData.value == true, shopImmediateFilterLiveData.value == true, shopDiscountCouponFilterLiveData.value == true,
                    shopTimeSaleFilterLiveData.value == true, personOption, gameCountOption)
            }
        }
    }

    fun startDrivingRangeEtcFilter(fragment: NearFragment) {
        // The source is fixed to "map" here, while startEtcFilter takes it from its caller.
        MapDrivingRangeFilterBottomSheet.newInstance("map") { machines, options ->
            fragment.viewModel.setDrivingRangeFilter(machines, options)
        }.apply {
            showNow(fragment.childFragmentManager, MapDrivingRangeFilterBottomSheet::class.java.simpleName)
            // Stored option names are turned back into ServiceOption with valueOf, which throws
            // IllegalArgumentException for a name that matches no constant.
            initFilterItem(fragment.viewModel.lessonDrivingRangeMachineFilterListLiveData.value.orEmpty(),
                fragment.viewModel.lessonDrivingRangeOptionFilterListLiveData.value.orEmpty().map(ServiceOption::valueOf))
        }
    }

    fun startInstructorEtcFilter(fragment: NearFragment) {
        InstructorFilterBottomSheet.newInstance("map") { checked, filter ->
            fragment.viewModel.setInstructorEtcFilter(checked, filter)
        }.apply {
            // As with the other sheets, showNow runs before initFilterItem so the sheet is in
            // place when it is seeded.
            showNow(fragment.childFragmentManager, InstructorFilterBottomSheet::class.java.simpleName)
            // Left-handed-only starts checked only when its value is true, and a null sex choice
            // opens the sheet on InstructorSexType.ALL.
            initFilterItem(fragment.viewModel.selectedInstructorLeftHandOnlyLiveData.value == true,
                (fragment.viewModel.selectedInstructorSexLiveData.value ?: InstructorSexType.ALL).text)
        }
    }

    /** The instructors' coupon choice: a pick is reported and closes the popup. */
    fun showInstructorCouponFilterBottomSheet(fragment: NearFragment) {
        // Shows nothing when the fragment has no context, for example once it is detached.
        val context = fragment.context ?: return
        val dialog = BottomSheetDialog(context)
        val popup = LayoutInstructorCouponFilterPopupBinding.inflate(LayoutInflater.from(context))
        val adapter = CouponFilterAdapter { coupon ->
            fragment.viewModel.onInstructorCouponFilterSelected(coupon)
            dialog.dismiss()
        }
        // Every CouponType is listed, in declaration order.
        adapter.submitList(CouponType.values().toList())
        // setSelected is called only when a coupon filter is already set; with none, the adapter
        // is left as it was built.
        fragment.viewModel.instructorCouponFilterLiveData.value?.let { adapter.setSelected(it) }
        popup.instructorCouponFilterRecyclerView.layoutManager = LinearLayoutManager(context)
        popup.instructorCouponFilterRecyclerView.adapter = adapter
        // The exit button closes the sheet without reporting any coupon to the view model.
        popup.instructorCouponFilterPopupExitButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(popup.root)
        dialog.show()
    }

    /**
     * Both time-selector helpers give the same visibility to the background and to the layout in
     * the top bar, so the two always change together.
     */
    fun showTimeSelector(fragment: NearFragment) = setTimeSelectorVisible(fragment, View.VISIBLE)

    fun hideTimeSelector(fragment: NearFragment) = setTimeSelectorVisible(fragment, View.GONE)

    private fun setTimeSelectorVisible(fragment: NearFragment, visibility: Int) {
        fragment.binding.shopTimeSelectorContainerBackground.visibility = visibility
        fragment.binding.shopTopBarContainer.detailTimeSelectOnMapLayout.root.visibility = visibility
    }

    fun showCurrentShop(fragment: NearFragment) {
        // Each card helper touches only its own card, so showing one card does not hide the
        // others.
        fragment.binding.itemShopOnMap.root.visibility = View.VISIBLE
    }

    fun hideCurrentShop(fragment: NearFragment) {
        fragment.binding.itemShopOnMap.root.visibility = View.GONE
    }

    fun showCurrentPinAd(fragment: NearFragment) {
        fragment.binding.pinAdLayout.root.visibility = View.VISIBLE
    }

    fun hideCurrentPinAd(fragment: NearFragment) {
        // GONE rather than INVISIBLE, so a hidden card takes no layout space.
        fragment.binding.pinAdLayout.root.visibility = View.GONE
    }

    fun showCurrentLessonDrivingRange(fragment: NearFragment) {
        fragment.binding.itemLessonDrivingRangeOnMap.root.visibility = View.VISIBLE
    }

    fun hideCurrentLessonDrivingRange(fragment: NearFragment) {
        fragment.binding.itemLessonDrivingRangeOnMap.root.visibility = View.GONE
    }

    fun showCurrentInstructor(fragment: NearFragment) {
        fragment.binding.instructorOnMapItem.root.visibility = View.VISIBLE
        // Showing the instructor card also expands its list sheet.
        fragment.selectedInstrcutorListBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hideCurrentInstructor(fragment: NearFragment) {
        fragment.binding.instructorOnMapItem.root.visibility = View.GONE
        // Hiding the card hides that sheet as well, keeping the two in step.
        fragment.selectedInstrcutorListBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
