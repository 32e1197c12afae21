package com.melterio.quaberex.presentation.main.map.view

import android.app.Activity
import android.content.Intent
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import app.buffer.k0_2
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.InstructorCacheStore
import app.quaberex.util.InstructorMarkerFactory
import app.quaberex.util.ShopMarkerFactory

class NearFragment : Fragment(), j_2, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {

  companion object {
    @JvmStatic
    fun newInstance(): NearFragment {
      return NearFragment()
    }
  }

  private var lessonCache: ShopMarkerFactory? = null
    /**
     * The helper is created once and reused for the fragment's lifetime.
     */
    private fun getShopMarkerHelper(context: Activity): ShopMarkerFactory {
      if (lessonCache == null) {
        lessonCache = ShopMarkerFactory(context)
      }
      return lessonCache ?: ShopMarkerFactory(context)
    }

  private var naverMap: NaverMap? = null

  internal var selectedMarker: Marker? = null
  private var selectedShop: Shop? = null
  private var selectedPinAd: PinAd? = null

  private var selectedDrivingRange: LessonDrivingRange? = null

  private lateinit var resultLauncher: e.d_2<Intent>

  private fun handlePinMarkerClick(pinMarker: Marker) {
    // The marker's index is passed to the view model as the pin ad's position, so pinAdMarkers
    // must keep the same order as the view model's pin ads.
    val index = pinAdMarkers.indexOf(pinMarker)
    if (index == -1) return
    viewModel.onPinMarkerSelected(index)
    val pinAd = viewModel.currentPinAdLiveData.value ?: return
    activity?.let { context ->
      AnalyticsTracker.logEvent(
        context,
        "map_click_pin_ad",
        "title" to (pinAd.title ?: ""),
        "id" to pinAd.id.toString()
      )
    }
    selectedPinAd = pinAd
    // Taking the unselected marker off the map first keeps two markers from showing for the same
    // pin ad.
    pinMarker.map = null

    // The replacement marker is built on an io thread and retried up to 5 times. The old marker is
    // already off the map, so a failure leaves this pin hidden.
    viewModel.plusAssign(
      k0_2.fromCallable { createPinAdMarker(pinAd) }
        .subscribeOn(jz.b_2.io())
        .retry(5)
        .observeOn(iy.a_2.mainThread())
        .subscribe({ marker ->
          if (index in pinAdMarkers.indices) {
            marker.setOnClickListener(this)
            marker.map = naverMap
            pinAdMarkers[index] = marker
          }
        }, { })
    )
  }

  private lateinit var markers: MutableList<Marker>

  // 핀 광고 마커 헬퍼
  private var drivingRangeAdapter: InstructorCacheStore? = null

  private var markerHelper: LessonDrivingRangeMarkerHelper? = null
  /**
   * requireActivity throws if the fragment is not attached, so this must only be called while it
   * is.
   */
  private fun getDrivingRangeMarkerHelper(): LessonDrivingRangeMarkerHelper {
    if (markerHelper == null) {
      markerHelper = LessonDrivingRangeMarkerHelper(requireActivity())
    }
    return markerHelper ?: LessonDrivingRangeMarkerHelper(requireActivity())
  }

  private lateinit var pinAdMarkers: MutableList<Marker>

  /**
   * 강사 마커 전용 헬퍼.
   */
  private var adapter: InstructorMarkerFactory? = null
  private fun getInstructorMarkerHelper(): InstructorMarkerFactory {
    if (adapter == null) {
      adapter = InstructorMarkerFactory(requireActivity())
    }
    return adapter ?: InstructorMarkerFactory(requireActivity())
  }

  private fun onShopMarkerSelected(position: Int, shopMarker: Marker) {
    viewModel.onShopSelected(position)
    val selectedShop: Shop = viewModel.currentShopLiveData.value ?: return

    // Nothing is changed on the map when the fragment is detached or no shop is selected.
    val context = activity ?: return
    shopMarker.map = null
    // If position is out of range, the selected marker is built and stored in selectedMarker but
    // is not shown or put into markers.
    val marker = getShopMarkerHelper(context).convertShopToMarker(true, selectedShop).apply {
      if (position in markers.indices) {
        setOnClickListener(this@NearFragment)
        map = naverMap
        markers[position] = this
      }
    }
    selectedMarker = marker
    this.selectedShop = selectedShop
  }

  private fun onShopMarkerClicked(shopMarker: Marker) {
    // The index in markers is used as the shop position, so markers must stay in the same order as
    // the view model's shops.
    val position = markers.indexOf(shopMarker)
    if (position != -1) {
      onShopMarkerSelected(position, shopMarker)
    }
  }

  private fun createPinAdMarker(pinAd: PinAd): Marker {
    return getPinAdMarkerHelper().convertPinAdsToMarker(true, pinAd)
  }

  // 선택된 드라이빙 레인지를 기억하고 위치와 함께 선택 상태 마커를 만든다
  private fun createDrivingRangeMarker(position: Int): Pair<Int, Marker?> {
    val drivingRange = viewModel.currentLessonDrivingRangeLiveData.value
    return if (drivingRange != null) {
      selectedDrivingRange = drivingRange
      Pair(position, getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(true, drivingRange))
    } else {
      Pair(position, null)
    }
  }

  private fun createInstructorMarker(key: String): Marker {
    val helper = getInstructorMarkerHelper()
    // An unknown key or missing map gives a marker for an empty list. false builds it unselected.
    val instructors = viewModel.instructorMapLiveData.value?.get(key)
    return helper.convertInstructorListToMarker(false, instructors ?: ArrayList())
  }

  private fun onTupTimeClicked() {
    viewModel.onTupTimeClicked()
  }

  private fun clearKeyWordSearch() {
    // Empty strings reset all three search fields.
    viewModel.onKeyWordSearched("", "", "")
  }

  private fun clearInstructorKeyWordSearch() {
    viewModel.onInstructorKeyWordSearched("", "", "")
  }

  private fun onShopResult(result: e.a_2) {
    // Only a RESULT_OK result reloads the list. A cancelled screen leaves the current list as it
    // is.
    if (result.resultCode == Activity.RESULT_OK) {
      reloadShopList()
    }
  }

  private fun getPinAdMarkerHelper(): InstructorCacheStore {
    if (drivingRangeAdapter == null) {
      drivingRangeAdapter = InstructorCacheStore(requireActivity())
    }
    return drivingRangeAdapter ?: InstructorCacheStore(requireActivity())
  }

  private fun updateLessonTypeUi(
    selectedTabColor: Boolean,
    viewType: NearViewModel.LessonViewType,
    quaberexPassInfoData: QuaberexPassSubscribeInfoData
  ) {

    if (viewType == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) {
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorImageView.isSelected =
        false
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeImageView.isSelected =
        true

      // Without an activity the tab colours and fonts keep their old values, but the visibility
      // changes below still apply.
      activity?.let { context ->
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
          typeface = AppUtils.getPretendardRegular(context)
        }
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color42484c, null))
          typeface = AppUtils.getPretendardBold(context)
        }
      }

      binding.let {
        it.mapLessonLayout.customLessonContainer.isVisible = false
        // The pass container is shown for every status except IN_SUBSCRIBE.
        if (quaberexPassInfoData.subscribeStatus != SubscribeStatus.IN_SUBSCRIBE) {
          it.mapLessonLayout.quaberexPassContainer.isVisible = true
        } else {
          it.mapLessonLayout.quaberexPassContainer.isVisible = false
        }
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponContainer.isVisible = false
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.text = "매장, 지역 이름으로 검색하세요"
        it.mapLessonLayout.instructorFloatingButtonContainer.root.isVisible = false
        it.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.root.isVisible = true
      }

    } else { // Instructor View Type
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeImageView.isSelected =
        false
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorImageView.isSelected =
        true

      activity?.let { context ->
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
          typeface = AppUtils.getPretendardRegular(context)
        }
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color42484c, null))
          typeface = AppUtils.getPretendardBold(context)
        }
      }

      binding.let {
        it.mapLessonLayout.customLessonContainer.isVisible = true
        it.mapLessonLayout.quaberexPassContainer.isVisible = false
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponContainer.isVisible = true
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.text = "프로, 지역 이름으로 검색"
        it.mapLessonLayout.instructorFloatingButtonContainer.root.isVisible = true
        it.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.root.isVisible = false
      }
    }

    // This runs after both branches so the layout and elevation match the view type just applied.
    updateLessonLayoutVisibility()
    updateLessonTabElevation(selectedTabColor, viewType)
  }

}
