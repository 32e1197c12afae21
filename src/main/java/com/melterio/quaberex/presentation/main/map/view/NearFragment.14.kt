package com.melterio.quaberex.presentation.main.map.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.ClickThrottle
import app.quaberex.util.AppUtils
import app.quaberex.util.toVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Overlay

import java.util.concurrent.TimeUnit

import app.lesson.adapter.DrivingRangeFilterAdapter
import app.lesson.adapter.FilterAdapter
import ui.adapter2.ShopAdapter
import app.lesson.adapter.DrivingRangeAdapter
import instructor.adapter.InstructorListAdapter
import booking.DayAdapter
import booking.TimeAdapter
import app.lesson.adapter.InstructorFilterAdapter
import app.lesson.adapter.ShopOrderAdapter
import sheet.BottomSheetController
import mapbinding.setShopListBottomSheetBehavior
import mapbinding.setLessonDrivingRangeListBottomSheetBehavior
import mapbinding.setInstructorListBottomSheetBehavior
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * Map screen: hosts the Naver map plus the shop, lesson and driving-range lists shown in bottom
 * sheets. Implements OnMapReadyCallback, so the map is delivered to this fragment once getMapAsync
 * finishes.
 */
class NearFragment : Fragment() , OnMapReadyCallback,
                     NaverMap.OnCameraIdleListener, Overlay.OnClickListener {

    companion object {
        /**
         * Takes no arguments, so the system can rebuild the fragment with its no-argument
         * constructor.
         */
        fun newInstance(): NearFragment = NearFragment()
    }


    /**
     * Adapters are fields, so each instance lasts as long as the fragment object, across rebuilds
     * of its view.
     */
    private val drivingRangeAdapter2: DrivingRangeAdapter = DrivingRangeAdapter()
    private val drivingRangeFilterAdapter: DrivingRangeFilterAdapter = DrivingRangeFilterAdapter()

    private val instructorAdapter: InstructorListAdapter = InstructorListAdapter()
    /**
     * A second instance, used only by the selected-instructor card, so that list keeps its own
     * items apart from the main instructor list.
     */
    private val instructorAdapter2: InstructorListAdapter = InstructorListAdapter()
    private val instructorFilterAdapter: InstructorFilterAdapter = InstructorFilterAdapter()

    /**
     * Adapter for the shop list sheet.
     */
    private val screenTracker: ShopAdapter = ShopAdapter()

    private val filterAdapter: FilterAdapter = FilterAdapter()
    private val shopFilterAdapter: ShopOrderAdapter = ShopOrderAdapter()

    private val detailTimeAdapter: TimeAdapter = TimeAdapter()
    private val dayAdapter: DayAdapter = DayAdapter()

    private fun setupViews() {
        this.lifecycle.addObserver(viewModel)

        val fm = childFragmentManager
        // Reuses a map fragment already in the child manager, so a restored fragment does not add
        // a second map into the same container.
        val mapFragment = fm.findFragmentById(com.melterio.quaberex.R.id.naverMapFragment) as MapFragment?
            ?: MapFragment.newInstance().also {
                fm.beginTransaction().add(com.melterio.quaberex.R.id.naverMapFragment, it).commit()
            }
        mapFragment?.getMapAsync(this)

        // The salesman filter is shown only in sales builds; other builds hide it and subscribe to
        // nothing.
        if (AppUtils.isSalesBuild()) {
            binding.mapShopLayout.salesManFilterEditText.visibility = View.VISIBLE
            // throttleLast(1000 ms) passes on only the newest text of each one-second window.
            // Typing "abc" within one second gives one call, with the trimmed text read at that
            // moment.
            viewModel += binding.mapShopLayout.salesManFilterEditText.textChanges()
                .throttleLast(1 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(iy.a_2.mainThread())
                .subscribe(
                    {
                        viewModel.onSalesManFilterTextView(binding.mapShopLayout.salesManFilterEditText.text.toString().trim())
                    },
                    {})
        } else {
            binding.mapShopLayout.salesManFilterEditText.visibility = View.GONE
        }

        // 장비필터
        binding.listLessonDrivingRangeLayout.instructorOrderingRecyclerView.apply {
            // Filter chips scroll sideways.
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = this@NearFragment.drivingRangeFilterAdapter
        }
        binding.listLessonLayout.instructorFilterRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = this@NearFragment.instructorFilterAdapter
        }
        binding.instructorOnMapItem.selectedInstructorRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.instructorAdapter2
            // No item animator, so list updates redraw in place without change animations.
            itemAnimator = null
        }

        binding.listShopLayout.filterRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.shopFilterAdapter
            }

        binding.shopTopBarContainer.shopFilterRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.filterAdapter
            }

        binding.listShopLayout.listRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.screenTracker
            itemAnimator = null
        }

        binding.listLessonDrivingRangeLayout.instructorListRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.drivingRangeAdapter2
            itemAnimator = null
        }

        binding.listLessonLayout.instructorListRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.instructorAdapter
            itemAnimator = null
        }

        // One controller per list sheet, each pairing a sheet behavior with its container and the
        // list inside it.
        BottomSheetController(
            binding.nearContainer,
            this.shopListBehavior,
            binding.listShopLayout.mapBottomListContainer
        ).apply {
            // The list is registered before create().
            addControl(binding.listShopLayout.listRecyclerView)
            create()
        }
        BottomSheetController(
            binding.nearContainer,
            this.lessonListBehavior,
            binding.listLessonLayout.listLessonLayout
        ).apply {
            addControl(binding.listLessonLayout.instructorListRecyclerView)
            create()
        }
        BottomSheetController(
            binding.nearContainer,
            this.lessonDrivingRangeListBehavior,
            binding.listLessonDrivingRangeLayout.listLessonDrivingRangeLayout
        ).apply {
            addControl(binding.listLessonDrivingRangeLayout.instructorListRecyclerView)
            create()
        }

        binding.shopTopBarContainer.detailTimeSelectOnMapLayout.detailTimeRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.detailTimeAdapter
            }

        binding.shopTopBarContainer.detailTimeSelectOnMapLayout.dayRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.dayAdapter
            }

        viewModel += ClickThrottle.throttleClick(binding.listLessonDrivingRangeLayout.lessonDrivingRangeBannerContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::openSubscribePass, ::relayLocationEvent)

        viewModel += ClickThrottle.throttleClick(binding.lessonFakeView)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::discardShopEvent, {})

        viewModel += ClickThrottle.throttleClick(binding.listShopLayout.mapBottomListContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::relayToggleEvent, {})

        viewModel += ClickThrottle.throttleClick(binding.instructorOnMapItem.selectedInstructorContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::relayViewModeEvent, {})

        // The same container also has the throttled click above. This stream is separate and is
        // not routed through ClickThrottle.throttleClick.
        viewModel += yb.k_2.touches(binding.instructorOnMapItem.selectedInstructorContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::discardPinEvent, {})

        viewModel += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::showCouponFilterSheet, ::relayClearEvent)


        viewModel += ClickThrottle.throttleClick(binding.mapLessonLayout.quaberexPassContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::openSubscribePass2, ::relayZoomEvent)

        viewModel += ClickThrottle.throttleClick(binding.mapLessonLayout.customLessonContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::openCustomLessonList, ::relayCloseEvent)


        // Three current-location buttons, each on its own layout, each with its own handler.
        viewModel += ClickThrottle.throttleClick(binding.mapLessonLayout.instructorFloatingButtonContainer.goToCurrentLocationButton)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::goToCurrentLocationFromMap, {})
        viewModel += ClickThrottle.throttleClick(binding.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.goToCurrentLocationButton)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::goToCurrentLocationFromList, {})
        viewModel += ClickThrottle.throttleClick(binding.mapShopLayout.shopCurrentLocationContainer.goToCurrentLocationButton)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::goToCurrentLocationFromSearch, {})

        // /////////////////////////////////////////////////////////////////////////////////////////
        // 전체 클릭
        // /////////////////////////////////////////////////////////////////////////////////////////
        // Shop
        viewModel += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.root)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::ignoreError, ::consumeShopSelection)


        viewModel += ClickThrottle.throttleClick(binding.mapButtonOnShopListContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::closeListCallback, ::consumeMarkerUpdate)
        // Lesson
        viewModel += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorSearchButton)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::launchInstructorSearch, ::forwardSubscription)

        // Search
        viewModel += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.searchContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::launchShopSearch, ::forwardDeselection)


        viewModel += ClickThrottle.throttleClick(binding.shopTopBarContainer.detailTimeSelectOnMapLayout.root)
            .subscribe(::ignoreValue, ::forwardReload)
        viewModel += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.tupTimeContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::handleTupTimeClick, {})


        viewModel += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.deleteButton)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::handleKeyWordSearch, {})

        // Lesson
        viewModel += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorDeleteButton)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::handleInstructorKeyWordSearch, ::runPermissionCallback)


        // /////////////////////////////////////////////////////////////////////////////////////////



        selectedInstrcutorListBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Hiding the selected-instructor sheet clears the selection and brings back the lesson
            // list. Any other state hides that list, so the card and the list are never shown
            // together.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.setInstructorUnselected()
                    binding.listLessonLayout.listLessonLayout.visibility = View.VISIBLE
                } else {
                    binding.listLessonLayout.listLessonLayout.visibility = View.GONE
                }
            }

            // Required override. Nothing is done while the sheet slides.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        setShopListBottomSheetBehavior(this)
        setLessonDrivingRangeListBottomSheetBehavior(this)
        setInstructorListBottomSheetBehavior(this)


        // Joins the eight shop filter sources. ShopFilterCombiner reduces them to the single value
        // that setEtcSelected takes.
        viewModel += fy.b0_2.combineLatest(
            ClickThrottle.toObservable(this, viewModel.simulatorFilterListLiveData),
            ClickThrottle.toObservable(this, viewModel.optionFilterListLiveData),
            ClickThrottle.toObservable(this, viewModel.viewTypeLiveData),
            ClickThrottle.toObservable(this, viewModel.shopImmediateFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopPayableFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopDiscountCouponFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopTimeSaleFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopOpenFilterLiveData),
            ShopFilterCombiner()
        ).subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    filterAdapter.setEtcSelected(it)
                },
                ::invokeConsumer2
            )

        viewModel += ClickThrottle
            .toObservable(this, viewModel.lessonDrivingRangeImmediateBookFilterLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(::invokeConsumer5, ::invokeConsumer9)
        // The two driving-range filter lists are mapped to one boolean. It drives both the
        // floating button's selected marker and the filter adapter, which keeps the two in step.
        viewModel += iz.b_2.combineLatest(
            ClickThrottle.toObservable(this, viewModel.lessonDrivingRangeMachineFilterListLiveData),
            ClickThrottle.toObservable(this, viewModel.lessonDrivingRangeOptionFilterListLiveData)
        )
            .subscribeOn(jz.b_2.io())
            .map(::callToBoolean)
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    binding.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.instructorFloatingFilterSelectedImageView.visibility =
                        it.toVisible()
                    drivingRangeFilterAdapter.setEtcSelected(it)
                },
                ::dispatchResult
            )


        viewModel += ClickThrottle.throttleClick(binding.mapLessonLayout.instructorFloatingButtonContainer.floatingFilterContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::openInstructorFilter, ::acceptCategoryChange)

        viewModel += ClickThrottle.throttleClick(binding.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.floatingFilterContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::openDrivingRangeFilter, ::acceptPermission)


        viewModel += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::onDrivingRangeViewSelected, ::observeMarkerSelect)


        viewModel += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe(::onInstructorTabSelected, ::observeLoadingState)


        // Called last, once every view, adapter and subscription above is in place.
        viewModel.init()

        // Runs once, 1000 ms after setup, through the root view's message queue on the UI thread.
        binding.root?.postDelayed(
            {
                scheduleInstructorHeightUpdate()
            },
            1000
        )
    }

}
