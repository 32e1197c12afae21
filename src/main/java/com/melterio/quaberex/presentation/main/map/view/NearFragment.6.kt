package com.melterio.quaberex.presentation.main.map.view

import android.annotation.SuppressLint
import android.location.Location
import android.text.ParcelableSpan
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.quaberex.util.AppUtils
import app.quaberex.util.BookFilterType
import app.quaberex.util.FacilityType2
import app.quaberex.util.ClickThrottle as RxLiveData
import app.quaberex.util.toVisibleObservable
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import app.map.binding.FilterNavigator
import app.lesson.adapter.DrivingRangeFilterAdapter
import app.lesson.adapter.InstructorFilterAdapter
import adapter.ShopFilterAdapter
import app.lesson.adapter.ShopOrderAdapter
import booking.DayAdapter
import booking.TimeAdapter
import tracking.ScreenTracker
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import chatui.ToastUtils
import java.time.YearMonth
import java.util.concurrent.TimeUnit

/**
 * A map fragment that switches between a shop view and an instructor view, each with its own top
 * bar, filters and bottom sheets.
 */
class NearFragment : Fragment(), j_2, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {
    private var markerHelper: LessonDrivingRangeMarkerHelper? = null
    private val screenTracker: ScreenTracker
    private val detailTimeAdapter: TimeAdapter
    private val dayAdapter: DayAdapter
    private val filterAdapter: DrivingRangeFilterAdapter
    private val instructorFilterAdapter: InstructorFilterAdapter
    private val shopOrderAdapter: ShopOrderAdapter
    private val shopFilterAdapter: ShopFilterAdapter

    companion object {
        fun newInstance(): NearFragment = NearFragment()
    }

    /**
     * Rxjava functions
     */
    @SuppressLint("CheckResult")
    private fun bindViewModelObservers() {
        // The spinner is shown 200 ms after progress turns true and hidden 1000 ms after it turns
        // false. The two delays are independent, so true then false 50 ms apart shows it at 200 ms
        // and hides it at 1050 ms. Even a short load keeps the container up for about 850 ms.
        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .filter { it }
            .toVisibleObservable()
            .delay(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.mapLoadingContainer.visibility = it }, { it.printStackTrace() })
            .run(viewModel::plusAssign)

        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .filter { !it }
            .toVisibleObservable()
            .delay(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.mapLoadingContainer.visibility = it }, { it.printStackTrace() })
            .run(viewModel::plusAssign)

        // 스낵바 SnackBar
        viewModel.snackBarSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ AppUtils.showLongSneaker(binding.nearContainer, it) }, { it.printStackTrace() })
            .run(viewModel::plusAssign)

        // combineLatest emits only after all three sources have emitted at least once. The two
        // view-type values are never read and only gate the timing. take(1) means the shop dialog
        // opens at most once per binding, 2000 ms after noDrivingRangeSubject first reports true.
        Observables.combineLatest(
                RxLiveData.toObservable(this, viewModel.viewTypeLiveData),
                RxLiveData.toObservable(this, viewModel.lessonViewTypeLiveData),
                viewModel.noDrivingRangeSubject
        )
                .subscribeOn(Schedulers.io())
                .filter { it.third }
                .take(1L)
                .delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showShopDialog() }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // "맞춤 레슨" must be tested before "레슨" because the shorter word is contained in the longer
        // one. Swapping the branches would highlight only "레슨" inside "맞춤 레슨". Text containing
        // neither word leaves the previous text on screen.
        RxLiveData.toObservable(this, viewModel.customLessonButtonTextLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ customLessonButtonText ->
                    Log.d("CUSTOM_LESSON_BUTTON_TEXT_DEBUG", customLessonButtonText)
                    activity?.apply {
                        if (customLessonButtonText.contains("맞춤 레슨")) {
                            binding.mapLessonLayout.customLessonTextView.text = AppUtils.setSpanText(customLessonButtonText, "맞춤 레슨", arrayOf<ParcelableSpan>(AppUtils.getColorSpan(this, R.color.color53d3bd)), AppUtils.getBoldSpan(this))
                        } else if (customLessonButtonText.contains("레슨")) {
                            binding.mapLessonLayout.customLessonTextView.text = AppUtils.setSpanText(customLessonButtonText, "레슨", arrayOf<ParcelableSpan>(AppUtils.getColorSpan(this, R.color.color53d3bd)), AppUtils.getBoldSpan(this))
                        }
                    }
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.selectedInstructorOrderingListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    instructorFilterAdapter.setSelectedInstructorOrder(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 필터 - 강사 statusList
        RxLiveData.toObservable(this, viewModel.instructorFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 강사 필터 statusList 변경
                    instructorFilterAdapter.submitList(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 필터 - 예약 가능
        RxLiveData.toObservable(this, viewModel.drivingRangeImmediateBookableLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 필터 < 예약 가능 > 처리
                    filterAdapter.setImmediateBookableSelected(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 필터 - 실내
        RxLiveData.toObservable(this, viewModel.drivingRangeIndoorLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 필터 < 실내 > 처리
                    filterAdapter.setIndoorSelected(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.drivingRangeFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    filterAdapter.submitList(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // The divider is visible only when the instructor filter list is non-empty. This is a
        // second subscription to the same LiveData that feeds the adapter above.
        RxLiveData.toObservable(this, viewModel.instructorFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.isNotEmpty() }
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.listLessonLayout.instructorFilterDivider.visibility = it }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // Changing the instructor filter also reloads the shop list, not only the adapter
        // selection.
        RxLiveData.toObservable(this, viewModel.selectedInstructorFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    instructorFilterAdapter.setSelectedInstructorFilter(it)
                    // 여기서도 갱신
                    reloadShopList()
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 정렬 부분
        RxLiveData.toObservable(this, viewModel.selectedDrivingOrderingLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    filterAdapter.setSelectedDrivingRangeOrder(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 위치를 받지 못하면 기본 위치로 설정
        viewModel.currentLocationSubject
                .subscribe({ }, {
                    activity?.let {
                        ToastUtils.toast(it, "현재 강남역 주변으로 위치가 설정 되어있습니다.\n주변업체 검색을 위해서는 GPS설정을 해 주세요.")
                    }
                    // The "gps" provider label marks this fallback Location. Only latitude and
                    // longitude are set.
                    val location = Location("gps")
                    location.latitude = AgmGlobal.defaultLat
                    location.longitude = AgmGlobal.defaultLng
                    AgmGlobal.mLastLocation = location
                })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.subscribeInfoLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The banner is shown for every status except IN_SUBSCRIBE, including any
                    // status added later.
                    if (it.subscribeStatus != SubscribeStatus.IN_SUBSCRIBE) {
                        binding.listLessonDrivingRangeLayout.lessonDrivingRangeBannerContainer.visibility = View.VISIBLE
                    } else {
                        binding.listLessonDrivingRangeLayout.lessonDrivingRangeBannerContainer.visibility = View.GONE
                    }
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 웰컴 쿠폰 처리...
        Observables.combineLatest(
                RxLiveData.toObservable(this, viewModel.viewTypeLiveData),
                RxLiveData.toObservable(this, viewModel.welcomeCouponTextLiveData)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The coupon container is visible only in the shop view with non-empty text.
                    // The text is updated even while the container is hidden.
                    binding.mapShopLayout.welcomeCouponContainer.visibility =
                            if (it.first == NearViewModel.ViewType.VIEW_TYPE_SHOP && it.second != "") View.VISIBLE else View.GONE
                    binding.mapShopLayout.welcomeCouponTimeTextView.text = it.second.toString()
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // throttleLast applies only the last view type seen in each 200 ms window, so quick
        // toggles collapse to one layout change. A view type that is neither SHOP nor INSTRUCTOR
        // changes no visibility, but still runs the two update calls at the end.
        RxLiveData.toObservable(this, viewModel.viewTypeLiveData)
                .subscribeOn(Schedulers.io())
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                        // SHOP List Layout 에 항목 표시
                        binding.mapShopLayout.root.visibility = View.VISIBLE
                        binding.shopTopBarContainer.root.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.root.visibility = View.GONE
                        binding.listShopLayout.root.visibility = View.VISIBLE
                        binding.mapLessonLayout.root.visibility = View.GONE
                        binding.instructorOnMapItem.root.visibility = View.GONE

                        // Each sheet is collapsed only if it is not already collapsed, so an
                        // already collapsed sheet gets no redundant state change. The sheets
                        // belonging to the view being hidden are the ones collapsed.
                        if (lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                            lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }

                        if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                            lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    } else if (it == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR) {
                        // LESSON List Layout 에 항목 표시
                        binding.mapShopLayout.root.visibility = View.GONE
                        binding.shopTopBarContainer.root.visibility = View.GONE
                        binding.lessonTopBarContainer.root.visibility = View.VISIBLE
                        binding.listShopLayout.root.visibility = View.GONE
                        binding.mapLessonLayout.root.visibility = View.VISIBLE
                        binding.instructorOnMapItem.root.visibility = View.VISIBLE

                        if (shopListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                            shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                    updateLessonLayoutVisibility()
                    updateInstructorContainerHeight()
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // Toast Messages..
        viewModel.toastSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    activity?.let {
                        ToastUtils.toast(it, message)
                    }
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 현재 위치 변경을 하면서 위치 갱신
        viewModel.currentLocationSubject
                .subscribeOn(Schedulers.io())
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    moveToLocation(it.first, it.second)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        viewModel.currentVisibleTimeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    detailTimeAdapter.setItem(it)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // The zoom runs 500 ms after the emission and animates over 1000 ms. reloadShopList is
        // called as soon as the animation starts, not when it ends. If naverMap is null the camera
        // step is skipped but the list still reloads.
        viewModel.zoomLevelSubject
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    naverMap?.moveCamera(CameraUpdate.zoomTo(it).animate(CameraAnimation.Fly, 1000))
                    reloadShopList()
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.selectedTimeLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The top bar shows the selected hour on the hour, e.g. 14 becomes "14:00".
                    binding.shopTopBarContainer.mapShopTopBarLayout.tuptimeTextView.text = "$it:00"
                    detailTimeAdapter.setSelectedItem(it)
                    // Scrolling must come after setSelectedItem so that selectedItemPosition
                    // reflects the new selection.
                    binding.shopTopBarContainer.detailTimeSelectOnMapLayout.detailTimeRecyclerView.scrollToPosition(detailTimeAdapter.selectedItemPosition)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 데이트...
        RxLiveData.toObservable(this, viewModel.dayListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both lists are mapped from the same list, so weekday and day stay
                    // index-aligned and equal in length.
                    dayAdapter.setItems(it.map(Day::day_of_week), it.map(Day::day))
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 데이트...
        RxLiveData.toObservable(this, viewModel.selectedDayLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The year always comes from the current clock, never from the selected day.
                    // Month 3, day 7 gives "<current year>-03-07".
                    val newTime = String.format("%d-%02d-%02d", YearMonth.now().year, it.month, it.day)
                    screenTracker.setTime(newTime)
                    // 날짜와 요일
                    binding.shopTopBarContainer.mapShopTopBarLayout.dateTextView.text = it.month.toString() + "/" + it.day + " (" + it.day_of_week + ")"
                    dayAdapter.setSelectedDate(it.day)
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // distinctUntilChanged stops a repeated true or false from showing or hiding the time
        // selector a second time.
        RxLiveData.toObservable(this, viewModel.isTimeSelectOpenLiveData)
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        FilterNavigator.showTimeSelector(this)
                    } else {
                        FilterNavigator.hideTimeSelector(this)
                    }
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.shopImmediateFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shopFilterAdapter.setSelectedFilter(BookFilterType.FILTER_IMMEDIATE, it) }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // The left-hand filter is marked selected only while the option list contains
        // FacilityType2.LEFT.
        RxLiveData.toObservable(this, viewModel.optionFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shopFilterAdapter.setSelectedFilter(BookFilterType.FILTER_LEFT_HAND, it.contains(FacilityType2.LEFT)) }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.shopTimeSaleFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shopFilterAdapter.setSelectedFilter(BookFilterType.FILTER_TIME_SALE, it) }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.shopDiscountCouponFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shopFilterAdapter.setSelectedFilter(BookFilterType.FILTER_DISCOUNT_COUPON, it) }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.shopPayableFilterLiveData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ shopFilterAdapter.setSelectedFilter(BookFilterType.FILTER_PAYABLE, it) }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.shopOpenFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shopFilterAdapter.setSelectedFilter(BookFilterType.FILTER_OPEN, it) }, { it.printStackTrace() })
                .run(viewModel::plusAssign)


        // A new ordering refreshes the list immediately, after the adapter shows the selection.
        RxLiveData.toObservable(this, viewModel.shopOrderLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shopOrderAdapter.setSelected(it)

                    // 바로 상호 갱신
                    reloadShopList()
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        // 상호 검색 부분 장소 탐색
        RxLiveData.toObservable(this, viewModel.keyWordLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty keyword shows the placeholder text and hides the search and
                    // delete buttons. Any other keyword shows it with both buttons.
                    if (it.isNullOrEmpty()) {
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordSearchButton.visibility = View.GONE
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordTextView.visibility = View.GONE
                        binding.shopTopBarContainer.mapShopTopBarLayout.noKeyWordTextView.visibility = View.VISIBLE
                        binding.shopTopBarContainer.mapShopTopBarLayout.deleteButton.visibility = View.GONE
                    } else {
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordTextView.text = it.toString()
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordSearchButton.visibility = View.VISIBLE
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordTextView.visibility = View.VISIBLE
                        binding.shopTopBarContainer.mapShopTopBarLayout.noKeyWordTextView.visibility = View.GONE
                        binding.shopTopBarContainer.mapShopTopBarLayout.deleteButton.visibility = View.VISIBLE
                    }
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)

        RxLiveData.toObservable(this, viewModel.instructorKeyWordLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 강사 검색 부분 변경 관련
                    if (it.isNullOrEmpty()) {
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordSearchButton.visibility = View.GONE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordTextView.visibility = View.GONE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorDeleteButton.visibility = View.GONE
                    } else {
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordTextView.text = it.toString()
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordSearchButton.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordTextView.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.visibility = View.GONE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorDeleteButton.visibility = View.VISIBLE
                    }
                }, { it.printStackTrace() })
                .run(viewModel::plusAssign)
    }
}
