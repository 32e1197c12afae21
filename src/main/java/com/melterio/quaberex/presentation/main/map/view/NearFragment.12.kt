package com.melterio.quaberex.presentation.main.map.view

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.LessonViewType
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.ViewType
import instructor.adapter.InstructorListAdapter
import app.lesson.adapter.DrivingRangeAdapter
import app.lesson.adapter.InstructorFilterAdapter
import app.map.binding.FilterNavigator
import rxandroid.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import schedulers.Schedulers
import subjects.Subject
import app.quaberex.util.ClickThrottle as RxLiveData
import app.quaberex.util.toVisibleObservable
import java.util.concurrent.TimeUnit

class NearFragment :
    Fragment(),
    j_2, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {
    private lateinit var drivingRangeAdapter2: DrivingRangeAdapter
    private lateinit var instructorFilterAdapter: InstructorFilterAdapter
    private lateinit var instructorAdapter: InstructorListAdapter
    var selectedMarker: Marker? = null
    private var selectedDrivingRange: LessonDrivingRange? = null
    private var selectedInstructorId: String? = null
    private lateinit var markerHelper: LessonDrivingRangeMarkerHelper

    /**
     * Holds the markers currently attached to the map. Each marker build replaces the whole list.
     */
    lateinit var markers: MutableList<Marker>

    /**
     * Shared by the instructor and driving-range marker pipelines, so a build in one also blocks
     * emissions in the other until it finishes.
     */
    private var isBuildingMarkers = false
    private var initialZoomDone = false
    private lateinit var isUpdateSubject: Subject<Boolean>

    companion object {
        fun newInstance(): NearFragment = NearFragment()
    }

    private fun bindViewModel2() = with(viewModel) {
        Observables.combineLatest(
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorLeftHandOnlyLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorSexLiveData)
        )
            .subscribeOn(Schedulers.io())
            .map { (leftHand, sex) -> leftHand || sex != InstructorSexType.ALL }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorFilterAdapter.setEtcSelected(it)
            }, ::println)
            .let(::plusAssign)

        Observables.combineLatest(
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorLeftHandOnlyLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorSexLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.viewTypeLiveData)
        )
            .subscribeOn(Schedulers.io())
            .map { (leftHand, sex, viewType) ->
                (leftHand || sex != InstructorSexType.ALL) &&
                        viewType == ViewType.VIEW_TYPE_INSTRUCTOR
            }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.mapLessonLayout.instructorFloatingButtonContainer.instructorFloatingFilterSelectedImageView.visibility =
                    it
            }, ::println)
            .let(::plusAssign)

        RxLiveData.toObservable(this@NearFragment, viewModel.instructorListLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.viewTypeLiveData.value == ViewType.VIEW_TYPE_INSTRUCTOR }
            .map { it.filter { instructor -> instructor.is_open_shop == "Y" } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.size > 0) {
                    binding.listLessonLayout.noShopCountTextView.visibility = View.GONE
                    binding.listLessonLayout.instructorListRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.listLessonLayout.noShopCountTextView.visibility = View.VISIBLE
                    binding.listLessonLayout.instructorListRecyclerView.visibility = View.GONE
                }
            }, ::println).let(::plusAssign)


        RxLiveData.toObservable(this@NearFragment, viewModel.instructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.filter { instructor -> instructor.is_open_shop == "Y" } }
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorAdapter.submitList(it)

                // Skipped for an empty list, where there is no position 0 to scroll to.
                if (it.size != 0) {
                    binding.listLessonLayout.instructorListRecyclerView.postDelayed({
                        binding.listLessonLayout.instructorListRecyclerView.scrollToPosition(0)
                    }, 200)
                }
            }, ::println).let(::plusAssign)


        // Builds one marker per instructor group; only one marker build runs at a time.
        viewModel.instructorMapSubject
            .subscribeOn(Schedulers.io())
            .filter { !isBuildingMarkers }
            .map {
                // Set before any marker is built so that list emissions arriving during this build
                // are dropped by the filter above rather than queued. It is cleared only on the
                // main thread, after the markers are placed, or in the error handler.
                isBuildingMarkers = true
                it.map { entry ->
                    val isMarkerSelect =
                        viewModel.currentInstructorLiveData.value?.first == entry.key
                    if (isMarkerSelect) {
                        selectedInstructorId = entry.key
                    }
                    Pair(
                        isMarkerSelect,
                        getInstructorMarkerHelper().convertInstructorListToMarker(
                            isMarkerSelect,
                            entry.value
                        )
                    )
                }
            }
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (viewModel.viewTypeLiveData.value == ViewType.VIEW_TYPE_INSTRUCTOR && viewModel.lessonViewTypeLiveData.value == LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {

                    // Free the old marker bitmaps before taking the markers off the map.
                    markers.forEach {
                        activity?.let { context ->
                            it.icon.getBitmap(context)?.recycle()
                        }
                        it.map = null
                    }
                    // Cleared before the new markers are added so the list only ever holds the
                    // markers of the latest build.
                    markers.clear()

                    it.forEach { pair: Pair<Boolean, Marker> ->
                        pair.second.let { marker1 ->
                            marker1.onClickListener = this@NearFragment
                            marker1.map = naverMap
                            markers.add(marker1)
                            // Only the entry whose key matches the current instructor sets
                            // selectedMarker. If none matches, the previous value stays.
                            if (pair.first) {
                                selectedMarker = marker1
                            }
                        }
                    }

                    binding.mapLoadingContainer.visibility = View.GONE

                    // Released only after all new markers are on the map, so a second build cannot
                    // start while this list is being filled.
                    isBuildingMarkers = false

                    if (viewModel.viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR || viewModel.lessonViewTypeLiveData.value != LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
                        reloadShopList()
                    }
                } else {
                    // The view type changed while building, so the new markers are never placed.
                    // The flag is still released so later emissions can build again.
                    isBuildingMarkers = false
                    binding.mapLoadingContainer.visibility = View.GONE
                    reloadShopList()
                }

            }, {
                Log.d("INSTRUCTOR_DEBUG", "리스트에서 에러")
                // Without this reset, the filter would drop every later emission and no instructor
                // markers would ever be drawn again.
                isBuildingMarkers = false
                reloadShopList()
            }).let(::plusAssign)



        RxLiveData.toObservable(this@NearFragment, viewModel.currentLessonDrivingRangeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bindLessonDrivingRange(it)
            }, ::println).let(::plusAssign)

        RxLiveData.toObservable(this@NearFragment, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                it.filter { shop -> shop.is_open_shop == "Y" }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The divider is shown only when at least one driving range has is_open_shop "Y".
                drivingRangeAdapter2.setShowDivider(it.size > 0)
            }, ::println).let(::plusAssign)


        RxLiveData.toObservable(this@NearFragment, viewModel.drivingRangeMinPriceLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For a minimum price of 5, the banner reads "월 5만원대로 모든 연습장을 자유롭게!". The same
                // text goes to both the list and map banners.
                val viewMoneyPriceString =
                    "월 " + it + "만원대로 모든 연습장을 자유롭게!"
                binding.listLessonDrivingRangeLayout.lessonDrivingRangeListBannerTextView.text =
                    viewMoneyPriceString
                binding.mapLessonLayout.lessonDrivingRangeBannerTextView.text = viewMoneyPriceString
            }, ::println).let(::plusAssign)

        RxLiveData.toObservable(this@NearFragment, viewModel.currentLessonDrivingRangeVisibleLiveData)
            .subscribeOn(Schedulers.io())
            .throttleLast(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visible ->
                if (visible) {
                    FilterNavigator.showCurrentLessonDrivingRange(this@NearFragment)
                } else {
                    FilterNavigator.hideCurrentLessonDrivingRange(this@NearFragment)
                }
            }, ::println).let(::plusAssign)

        RxLiveData.toObservable(this@NearFragment, viewModel.currentInstructorLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                Pair(it.first, it.second.toList())
            }
            .throttleLast(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                Log.d("INSTRUCTOR_DEBUG", pair.toString())
                showInstructorList(pair)
            }, ::println).let(::plusAssign)

        RxLiveData.toObservable(this@NearFragment, viewModel.currentInstructorVisibleLiveData)
            .subscribeOn(Schedulers.io())
            .delay(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("LESSON_STATE_DEBUG", "current instructor visible : $it")
                if (it) {
                    FilterNavigator.showCurrentInstructor(this@NearFragment)
                } else {
                    FilterNavigator.hideCurrentInstructor(this@NearFragment)
                }
            }, ::println).let(::plusAssign)

        // Zooms the map once, the first time the view types allow it.
        Observables.combineLatest(
            RxLiveData.toObservable(this@NearFragment, viewModel.viewTypeLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.lessonViewTypeLiveData)
        )
            .subscribeOn(Schedulers.io())
            .filter { (viewType, lessonType) -> viewType != ViewType.VIEW_TYPE_INSTRUCTOR || lessonType == LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE }
            .filter { !initialZoomDone }
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Set here, on the main thread after the one-second delay, so later view-type
                // changes are filtered out and the map zooms only once.
                initialZoomDone = true
                // Guarded so the sheet state is only written when it differs.
                if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                // Jumps to zoom level 12 with no animation.
                naverMap?.moveCamera(CameraUpdate.zoomTo(12.0).animate(CameraAnimation.None, 0))
            }, ::println).let(::plusAssign)



        // combineLatest emits nothing until all three sources have emitted once. throttleLast then
        // keeps only the last value of each 200 ms window.
        Observables.combineLatest(
            isUpdateSubject.distinctUntilChanged(),
            RxLiveData.toObservable(this@NearFragment, viewModel.lessonViewTypeLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.subscribeInfoLiveData)
        )
            .subscribeOn(Schedulers.io())
            .throttleLast(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("VIEW_TYPE_DEBUG_LESSON:", it.second.toString())
                updateLessonTypeUi(it.first, it.second, it.third)
                updateInstructorContainerHeight()
            }, ::println).let(::plusAssign)


        RxLiveData.toObservable(this@NearFragment, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                drivingRangeAdapter2.submitList(it)

                binding.listLessonDrivingRangeLayout.instructorListRecyclerView.postDelayed({
                    binding.listLessonDrivingRangeLayout.instructorListRecyclerView.scrollToPosition(0)
                }, 200)
            }, ::println).let(::plusAssign)


        // Builds one marker per driving range; only one marker build runs at a time.
        RxLiveData.toObservable(this@NearFragment, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .filter { !isBuildingMarkers }
            .map {
                // Same guard as the instructor build: emissions that arrive while this flag is set
                // are dropped.
                isBuildingMarkers = true
                it.map { shop ->
                    val isMarkerSelect = viewModel.currentLessonDrivingRangeLiveData.value?.shop_id == shop.shop_id
                    if (isMarkerSelect) {
                        selectedDrivingRange = shop
                    }
                    Pair(
                        isMarkerSelect,
                        getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(
                            isMarkerSelect,
                            shop
                        )
                    )
                }
            }
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it->
                if (viewModel.viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR || viewModel.lessonViewTypeLiveData.value != LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) {
                    isBuildingMarkers = false
                    reloadShopList()
                }

                // Free the old marker bitmaps before taking the markers off the map.
                markers.forEach {
                    activity?.let { context ->
                        it.icon.getBitmap(context)?.recycle()
                    }
                    it.map = null
                }

                // Emptied before the driving-range markers are added, so instructor markers never
                // remain in the list.
                markers.clear()

                // Null entries, or entries without a marker, are skipped instead of added.
                it.forEachIndexed { _, pair ->
                    pair?.second?.let { marker1 ->
                        marker1.onClickListener = this@NearFragment
                        marker1.map = naverMap
                        markers.add(marker1)
                        if (pair.first) {
                            selectedMarker = marker1
                        }
                    }
                }

                isBuildingMarkers = false

                if (viewModel.viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR || viewModel.lessonViewTypeLiveData.value != LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) {
                    reloadShopList()
                }
            }, ::println).let(::plusAssign)
    }
}
