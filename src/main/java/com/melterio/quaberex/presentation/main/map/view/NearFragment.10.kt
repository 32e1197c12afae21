package com.melterio.quaberex.presentation.main.map.view

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment

import app.quaberex.util.BookFilterType
import app.quaberex.util.ClickThrottle
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel

import ui.adapter2.ShopAdapter

import kotlin.Pair

import app.lesson.adapter.FilterAdapter
import app.map.binding.FilterNavigator

class NearFragment : Fragment(),
    Overlay.OnClickListener,
    NaverMap.OnCameraIdleListener,
    j_2 {
    /**
     * Guards the shop marker pipeline against starting a second build while one is still in
     * flight.
     */
    private var isBuildingMarkers = false
    private var markerHelper: LessonDrivingRangeMarkerHelper? = null
    var selectedMarker: Marker? = null
    private var selectedShop: Shop? = null
    private var selectedPinAd: PinAd? = null
    private val screenTracker: ShopAdapter = ShopAdapter()
    var markers: MutableList<Marker> = mutableListOf()
        set(value) {
            field = value
        }
    var pinAdMarkers: MutableList<Marker> = mutableListOf()
        set(value) {
            field = value
        }
    private val filterAdapter: FilterAdapter = FilterAdapter()

    companion object {
        fun newInstance(): NearFragment {
            return NearFragment()
        }
    }

    private fun bindViewModel() {
        // Because the view type is checked after the 200 ms delay, it is read at delivery time
        // rather than at emission.
        val disposable = ClickThrottle.toObservable(
            this,
            viewModel.shopListLiveData
        )
            .subscribeOn(jz.b_2.io())
            .delay(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            .filter { it -> viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP }
            .map { it }
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { shop ->
                    if (shop.size > 0) {
                        binding.listShopLayout.noShopCountTextView.setVisibility(View.GONE)
                    } else {
                        binding.listShopLayout.noShopCountTextView.setVisibility(View.VISIBLE)
                    }
                },
                { it.printStackTrace() }
            )
        viewModel += disposable

        // combineLatest emits only after both sources have emitted once. Ads come first in the
        // list, followed by regular shops. throttleLast keeps only the newest pair in each 200 ms
        // window.
        val displayedShopsDisposable = iz.b_2.combineLatest(
            ClickThrottle.toObservable(
                this,
                viewModel.adsShopListLiveData
            ),
            ClickThrottle.toObservable(
                this,
                viewModel.shopListForListViewLiveData
            ))
            .subscribeOn(jz.b_2.io())
            .throttleLast(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            .map { it.first + it.second }
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { shop ->
                    screenTracker.submitList(shop)
                    if (shop.size == 0) {
                        // Alpha 0 hides the empty list but leaves it in the layout.
                        binding.listShopLayout.listRecyclerView.setAlpha(0.0f)
                    } else {
                        binding.listShopLayout.listRecyclerView.setAlpha(1.0f)
                        // After a 200 ms pause, every non-empty update returns the list to its
                        // top.
                        binding.listShopLayout.listRecyclerView.postDelayed({
                            binding.listShopLayout.listRecyclerView.scrollToPosition(0)
                        }, 200)
                    }
                },
                { it.printStackTrace() }
            )
        viewModel += displayedShopsDisposable
        
        // Rebinds the selected shop on the map with its entry from the new list. Nothing is bound
        // when no entry matches, and lists arriving mid-build are skipped.
        ClickThrottle.toObservable(
            this,
            viewModel.shopListLiveData
        )
        .subscribeOn(jz.b_2.io())
            .filter { it -> !isBuildingMarkers }
            .throttleLast(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            .map { it.filter { it.shop_id == selectedShop?.shop_id ?: "" } }
        .observeOn(iy.a_2.mainThread())
        .subscribe(
            { instructor -> instructor.firstOrNull()?.let { bindShopOnMap(it) } },
            { it.printStackTrace() }
        ).let { viewModel += it }
        ClickThrottle.toObservable(this, viewModel.currentShopLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({ bindShopOnMap(it) }, { it.printStackTrace() })
            .let { viewModel += it }
        ClickThrottle.toObservable(this, viewModel.isOpenImmediateFilterLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({ open ->
                filterAdapter.submitList(
                    listOf(
                        BookFilterType.FILTER_ETC,
                        BookFilterType.FILTER_IMMEDIATE,
                        BookFilterType.FILTER_DISCOUNT_COUPON,
                        BookFilterType.FILTER_TIME_SALE,
                        BookFilterType.FILTER_PAYABLE,
                        BookFilterType.FILTER_LEFT_HAND,
                        BookFilterType.FILTER_OPEN
                    ).filter {
                        // the immediate filter is listed only while it is open
                        return@filter open == true || it != BookFilterType.FILTER_IMMEDIATE
                    }
                )
            }, { it.printStackTrace() })
            .let { viewModel += it }
        // Rapid pin ad changes bind only the last one in each 150 ms window.
        ClickThrottle.toObservable(this, viewModel.currentPinAdLiveData)
            .subscribeOn(jz.b_2.io())
            .throttleLast(150, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                Log.d("PIN_DEBUG bind current pin ad", it.title.toString())
                bindPinAd(it)
            }, { it.printStackTrace() })
            .let { viewModel += it }
        // While markers are being built, new shop lists are dropped here. The flag is set on the
        // io thread in map and cleared on the main thread once the markers are attached.
        ClickThrottle.toObservable(this, viewModel.shopListLiveData)
            .subscribeOn(jz.b_2.io())
            .filter { it -> !isBuildingMarkers }
            .map {
                isBuildingMarkers = true
                it.mapNotNull {
                    // The selection is matched by idx against the current shop. selectedShop is
                    // assigned here, on the io thread, as a side effect of building the markers.
                    val isSelected = viewModel.currentShopLiveData.value?.idx == it.idx
                    if (isSelected) selectedShop = it
                    // With no attached activity, mapNotNull drops the shop, so it gets no marker.
                    activity?.let { activity ->
                        val marker = getShopMarkerHelper(activity).convertShopToMarker(isSelected, it)
                        return@let Pair(isSelected, marker)
                    }
                }
            }
            .retry(3)
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                // When the list view is not showing, the flag is released and the list reloaded
                // before the markers are swapped.
                if (viewModel.viewTypeLiveData.value != NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                    isBuildingMarkers = false
                    reloadShopList()
                }
                // release the old marker icons before detaching them from the map
                for (marker in markers) {
                    // The bitmap is recycled only while an activity is attached. Setting map to
                    // null always detaches the marker.
                    activity?.let { marker.icon.getBitmap(it)?.recycle() }
                    marker.map = null
                }
                markers.clear()
                it.forEach {
                    it?.second?.let { marker ->
                        marker.onClickListener = this@NearFragment
                        marker.map = naverMap
                        markers.add(marker)
                        // selectedMarker changes only when a marker is flagged as selected.
                        // Otherwise it keeps the previous marker, which may come from the pin ad
                        // pass.
                        if (it.first) selectedMarker =
                            marker
                    }
                }
                isBuildingMarkers = false
                if (viewModel.viewTypeLiveData.value != NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                    reloadShopList()
                }
            }, { it.printStackTrace() })
            .let { viewModel += it }

            // Each emission replaces all pin ad markers. Those flagged as selected overwrite
            // selectedMarker, which is shared with shop markers.
            viewModel.pinAdsListSubject.let { pinAdsList ->
                pinAdsList
                    .subscribeOn(jz.b_2.io())
                    .map { it.mapNotNull { pinAd ->
                        val isSelected = viewModel.currentPinAdLiveData.value?.id == pinAd.id
                        if (isSelected) {
                            selectedPinAd = pinAd
                        }
                        return@mapNotNull activity?.let {
                            Pair(isSelected, getPinAdMarkerHelper().convertPinAdsToMarker(isSelected, pinAd))
                        }
                    } }
                    .observeOn(iy.a_2.mainThread())
                    .subscribe(
                        {
                            // Old pin ad icons are released and detached before the new markers
                            // are attached.
                            for (marker in pinAdMarkers) {
                                activity?.let { marker.icon.getBitmap(it)?.recycle() }
                                marker.map = null
                            }
                            pinAdMarkers.clear()
                            it.forEach {
                                it?.second?.let { marker ->
                                    marker.onClickListener = this@NearFragment
                                    marker.map = naverMap
                                    pinAdMarkers.add(marker)
                                    if(it.first == true) {
                                        selectedMarker = marker
                                    }
                                }
                            }
                        },
                        { it.printStackTrace() })
            }.let { viewModel += it }

        // distinctUntilChanged means show and hide run only when visibility flips, and the 50 ms
        // delay comes after that check.
        ClickThrottle.toObservable(this, viewModel.currentShopVisibleLiveData)
            .subscribeOn(jz.b_2.io())
            .distinctUntilChanged()
            .delay(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(iy.a_2.mainThread())
            .subscribe({ visible ->
                if (visible) {
                    FilterNavigator.showCurrentShop(this)
                } else {
                    FilterNavigator.hideCurrentShop(this)
                }
            }, { it.printStackTrace() })
            .let { viewModel += it }

        ClickThrottle.toObservable(this, viewModel.instructorCouponFilterLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponTextView.text = it.displayText
            }, { it.printStackTrace() })
            .let { viewModel += it }

        ClickThrottle.toObservable(this, viewModel.currentPinAdVisibleLiveData)
            .subscribeOn(jz.b_2.io())
            .distinctUntilChanged()
            .delay(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(iy.a_2.mainThread())
            .subscribe({ visible ->
                if (visible) {
                    FilterNavigator.showCurrentPinAd(this)
                } else {
                    FilterNavigator.hideCurrentPinAd(this)
                }
            }, { it.printStackTrace() })
            .let { viewModel += it }
    }

}
