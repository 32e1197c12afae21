/*
 * Shows golf clubs and pinned ads as markers on a map, next to a bottom-sheet list of the same
 * clubs, a day and tee-time picker in the toolbar, and a summary card for the chosen club.
 * onCreate inflates the views and subscribes to the view model's streams. The map arrives later
 * through onMapReady, which installs the listeners and asks for location permission. Each camera
 * idle may reload the clubs around the camera target, and the lists that come back are turned into
 * markers on the io scheduler and attached on the main thread, replacing the old set. Marker taps
 * swap a plain icon for a highlighted one at the same list index, with isBusy, selectedMarker and
 * the two marker lists shared by all these paths.
 */
package com.melterio.quaberex.presentation.golfClubList.view

import booking.DayAdapter
import booking.GolfClubAdapter
import booking.GolfClubTimeAdapter
import android.Manifest
import android.animation.ObjectAnimator
import android.graphics.PointF
import android.os.Bundle
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gun0912.tedpermission.TedPermissionResult
import com.gun0912.tedpermission.rx2.TedRx2Permission
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.common.control.KBottomSheetBehavior
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.GolfClub
import com.melterio.quaberex.data.entity.GolfClubTime
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.presentation.golfClubDetail.view.GolfClubDetailActivity
import com.melterio.quaberex.presentation.golfClubList.viewModel.GolfClubListViewModel
import app.binding.GolfClubListBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import com.naver.maps.map.util.FusedLocationSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.GolfClubMarkerFactory
import app.quaberex.util.InstructorCacheStore
import app.quaberex.util.plusAssign
import app.quaberex.util.toDistanceFormat
import sheet.BottomSheetController as BottomSheetLinker

class GolfClubListActivity : BaseActivity(), OnMapReadyCallback, NaverMap.OnCameraIdleListener,
    Overlay.OnClickListener {
  private lateinit var binding: GolfClubListBinding
  /**
   * Assigned in setupViews, which onCreate runs before any map click or sheet button can reach it.
   */
  private lateinit var bottomSheetBehavior: KBottomSheetBehavior<*>
  /**
   * Stays null until onMapReady. A marker built before then gets map = null, so it stays detached
   * until it is rebuilt.
   */
  var naverMap: NaverMap? = null
  /**
   * Created on first use by getPinAdMarkerFactory. Both paths that build pin ad icons go through
   * that getter.
   */
  private var pinAdMarkerFactory: InstructorCacheStore? = null
  private var golfClubMarkerFactory: GolfClubMarkerFactory? = null
  /**
   * The marker now drawn with the highlighted icon. It may be a club marker or a pin ad marker.
   * onClick ignores taps on it, and the release and deselect methods swap it back to a plain icon.
   */
  var selectedMarker: Marker? = null
  /**
   * Club whose data built the highlighted club marker. deselectGolfClubMarker and
   * bindGolfClubOnMapItem rebuild the plain icon from it.
   */
  private var selectedGolfClub: GolfClub? = null
  /**
   * Pin ad behind the highlighted pin marker. releaseSelectedPinAdMarker needs it to build the
   * plain icon, and yields a null icon when it is null.
   */
  private var selectedPinAd: PinAd? = null
  /**
   * Camera target at the last reload, rounded to two decimals. Both values start at 0.0, so the
   * first camera idle far enough from (0, 0) triggers a load.
   */
  private var lastLatitude = 0.0
  private var lastLongitude = 0.0
  /**
   * Recomputed from the zoom by AppUtils.calculateRadius at each reload in onCameraIdle.
   */
  private var searchRadius = 0.0
  private var locationSource: FusedLocationSource? = null
  /**
   * Read and written on both the io and main threads. It is set while the club markers are rebuilt
   * or a pin ad marker is released, and it makes onCameraIdle, filterGolfClubList and
   * releaseSelectedPinAdMarker skip their work.
   */
  @Volatile
  private var isBusy = false

  private val viewModel: GolfClubListViewModel by viewModel()
  private val disposables = CompositeDisposable()
  /**
   * May be null. Both adapter callbacks then skip the vibration and still forward the selection.
   */
  private val vibrator by lazy {
    AppUtils.getVibrator(this)
  }

  /**
   * Forwards the tapped time to the view model first, then vibrates for 100 through
   * AppUtils.vibrate.
   */
  private val golfClubTimeAdapter = GolfClubTimeAdapter { item ->
    viewModel.onGolfClubTimeSelected(item)
    vibrator?.run {
      AppUtils.vibrate(this, 100)
    }
  }

  /**
   * Opens the detail screen for the club held in the view model, with source "map" and the
   * selected day. It does nothing when there is no current club, and a missing id is sent as 0.
   */
  private val itemClickListener = View.OnClickListener {
    viewModel.currentGolfClubLiveData.value?.run {
      val date = viewModel.selectedGolfClubDayLiveData.value
      GolfClubDetailActivity.startActivity(
          this@GolfClubListActivity,
          shopGolfcourseIdx ?: 0,
          "map", date?.toGolfClubDate()
      )
    }
  }

  private val dayAdapter = DayAdapter { item ->
    viewModel.onGolfClubDateSelected(item)
    vibrator?.run {
      AppUtils.vibrate(this, 100)
    }
  }

  /**
   * A list row tap passes the adapter's value straight to the detail screen, with source
   * "map_list" and the selected day.
   */
  private val golfClubAdapter = GolfClubAdapter {
    GolfClubDetailActivity.startActivity(
        this,
        it,
        "map_list", viewModel.selectedGolfClubDayLiveData.value?.toGolfClubDate()
    )
  }

  /**
   * Positions follow the club list that mapToMarkerPairs received. The index found here is what
   * onGolfClubSelected receives, so replacements must keep the same slot.
   */
  private val golfClubMarkers = mutableListOf<Marker>()
  /**
   * Same index rule as golfClubMarkers, but for pin ads and onPinMarkerSelected.
   */
  val pinAdMarkers = mutableListOf<Marker>()

  /**
   * Each stream subscribes on io and delivers on the main thread, where the handlers touch views
   * and marker lists. Every subscription goes into disposables, which onDestroy clears.
   */
  private fun bindViewModel() {
    viewModel.run {
      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, tupContainerVisibleLiveData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onTupVisibleChanged, ::onTupVisibleError)

      // throttleLast keeps only the newest location of each 500 ms window. A burst of fixes
      // therefore moves the camera once.
      disposables += currentLocationSubject.subscribeOn(Schedulers.io()).throttleLast(
          500, TimeUnit.MILLISECONDS
      )
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ location ->
                       onLocationChanged(location.first, location.second)
                     }, ::onSelectedLocationError)

      disposables += currentVisibleGolfClubTimeSubject
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onGolfClubTimesChanged, ::onGolfClubTimesError)

      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, selectedGolfClubTimeLiveData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              { clickedTime -> onSelectedTimeChanged(clickedTime) }, ::onSelectedTimeError
          )

      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, golfClubDayListLiveData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onDayListChanged, ::onDayListError)

      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, selectedGolfClubDayLiveData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onSelectedDayChanged, ::onSelectedDayError)

      // golfClubListLiveData feeds three separate pipelines: this one for the count text, one for
      // the list adapter, and one for the map markers. Each one receives every list on its own.
      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, golfClubListLiveData)
          .subscribeOn(Schedulers.io())
          .map(::listToGolfClubList)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onGolfClubListChanged, ::onGolfClubListError)

      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, currentGolfClubLiveData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onCurrentGolfClubChanged, ::onCurrentGolfClubError)
      // distinctUntilChanged drops a repeated visibility value, so the same constraint transition
      // is not run twice. The 50 ms delay pushes the card animation after the emission.
      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, currentGolfClubVisibleLiveData)
          .subscribeOn(Schedulers.io())
          .distinctUntilChanged()
          .delay(50, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onCardVisibleChanged, ::onCardVisibleError)
      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, golfClubListLiveData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onGolfClubListUpdated, ::onGolfClubListUpdateError)

      // While isBusy is set, the filter drops the list instead of queuing it. mapToMarkerPairs
      // sets the flag on io, and onMarkerPairsReady or onMarkerPairsError clears it on the main
      // thread.
      disposables += ClickThrottle.toObservable(this@GolfClubListActivity, golfClubListLiveData)
          .subscribeOn(Schedulers.io())
          .filter(::filterGolfClubList)
          .map(::mapToMarkerPairs)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onMarkerPairsReady, ::onMarkerPairsError)

      // Pin ad lists pass no isBusy gate. Each list replaces all pin markers.
      disposables += pinAdsListSubject
          .subscribeOn(Schedulers.io())
          .map(::mapToPinAdMarkerPairs)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::onPinAdMarkerPairsReady, ::onPinAdLoadError)
    }
  }

  private fun onDayListChanged(list: List<Day>) {
    // The adapter receives two parallel lists in the same order, one of weekdays and one of day
    // numbers.
    dayAdapter.setGolfClubItems(list.map { it.day_of_week }, list.map { it.day })
  }

  private fun onDayListError(throwable: Throwable) {

  }

  /**
   * Swaps the highlighted pin ad marker back to a plain icon at the same index, then calls onDone.
   * If isBusy is already set, it returns at once without calling onDone, so the queued follow-up
   * of that tap is dropped. On every other path onDone runs exactly once, after the swap, after a
   * failure, or right away when nothing is selected.
   */
  private fun releaseSelectedPinAdMarker(onDone: (Unit) -> Unit) {
    if (isBusy) return
    isBusy = true
    selectedMarker?.run {
      Log.d("PIN_DEBUG", "releaseSelectedPinAdMarker")
      val index = pinAdMarkers.indexOf(selectedMarker)

      // A negative index means the selected marker is a club marker, or has left pinAdMarkers.
      // There is nothing to release.
      if (index < 0) {
        isBusy = false
        onDone(Unit)
        return
      }
      disposables += Single.fromCallable {
        val index = pinAdMarkers.indexOf(selectedMarker)
        Log.d("PIN_DEBUG", index.toString())
        // The callable builds the plain icon from selectedPinAd. The second value is null when
        // selectedPinAd was cleared, and retry(5) resubscribes up to five more times before the
        // error branch runs.
        index to selectedPinAd?.run {
          getPinAdMarkerFactory().convertPinAdsToMarker(false, this)
        }
      }
          .subscribeOn(Schedulers.io())
          .retry(5)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              { result ->
                Log.d("PIN_DEBUG", result.toString())
                // The index is looked up again on the main thread, because onPinAdMarkerPairsReady
                // may have replaced the list while the icon was built. If the marker is gone, the
                // swap is skipped but isBusy is still cleared.
                val index = pinAdMarkers.indexOf(selectedMarker)
                if (index >= 0 && index < pinAdMarkers.size && result.second != null) {

                  Log.d("PIN_DEBUG", index.toString())

                  selectedMarker?.let {
                    // The highlighted marker is detached before its slot is overwritten, so both
                    // icons are never attached at once.
                    it.map = null
                  }
                  selectedMarker = null
                  selectedPinAd = null
                  result.second?.run {
                    pinAdMarkers[index] = this
                    setOnClickListener(this@GolfClubListActivity)
                    map = naverMap
                  }
                }
                isBusy = false
                onDone(Unit)
              }, {
                it.printStackTrace()
                isBusy = false
                onDone(Unit)
              }
          )
    } ?: run {
      isBusy = false
      onDone(Unit)
    }
  }

  private fun onSelectedDayChanged(day: Day) {
    dayAdapter.setSelectedDate(day.day)
    // For example, month 5, day 12 and day_of_week "Sat" give "5/12 (Sat)".
    binding.golfClubToolBarLayout.dateTextView.text = "${day.month}/${day.day} (${day.day_of_week})"
  }

  private fun onSelectedDayError(throwable: Throwable) {

  }

  private fun listToGolfClubList(list: List<GolfClub>): List<GolfClub> {
    return list.map { item -> item }
  }

  private fun onGolfClubListChanged(list: List<GolfClub>) {
    // With three clubs, the first view reads "3개의 골프장 목록보기". An empty list blanks it and shows the
    // no-club message in the second view instead.
    if (list.size > 0) {
      binding.golfClubListLayout.shopCountTextView.text = "${list.size}개의 골프장 목록보기"
      binding.golfClubListLayout.noShopCountTextView.text = ""
    } else {
      binding.golfClubListLayout.shopCountTextView.text = ""
      binding.golfClubListLayout.noShopCountTextView.text = "이 지역에 골프장이 없습니다."
    }
  }

  private fun onGolfClubListError(throwable: Throwable) {

  }


  /**
   * Tells the view model the index, then reads currentGolfClubLiveData at once. If that value is
   * null, nothing changes and the clicked marker stays attached. Otherwise the clicked marker is
   * detached, and a highlighted marker for the current club takes its slot.
   */
  private fun selectGolfClubMarker(index: Int, marker: Marker) {
    viewModel.onGolfClubSelected(index)
    viewModel.currentGolfClubLiveData.value?.run {
      marker.map = null
      val newSelectedMarker = getGolfClubMarkerFactory().makeGolfClubMarker(true, this)
      if (index >= 0 && index < golfClubMarkers.size) {
        newSelectedMarker.setOnClickListener(this@GolfClubListActivity)
        newSelectedMarker.map = naverMap
        golfClubMarkers[index] = newSelectedMarker
      }
      selectedMarker = newSelectedMarker
      selectedGolfClub = this
    }
  }

  private fun onCurrentGolfClubChanged(club: GolfClub) {
    bindGolfClubOnMapItem(club)
  }

  /**
   * A tap on a marker that is no longer in golfClubMarkers is ignored.
   */
  private fun onGolfClubMarkerClick(marker: Marker) {
    val index = golfClubMarkers.indexOf(marker)
    if (index == -1) return
    selectGolfClubMarker(index, marker)
  }

  private fun onCurrentGolfClubError(throwable: Throwable) {

  }


  /**
   * Logs the "map_click_pin_ad" event, detaches the clicked marker and builds the highlighted icon
   * on io, retrying up to five times. The index is captured before the async work, so the range
   * check skips the swap if the list has since shrunk. On failure the clicked marker is reattached
   * if it is still listed, and the pin ad selection is cleared in the activity and the view model.
   */
  internal fun onPinAdMarkerClick(marker: Marker) {
    val index = pinAdMarkers.indexOf(marker)
    if (index == -1) return
    viewModel.onPinMarkerSelected(index)
    viewModel.currentPinAdLiveData.value?.run {
      AnalyticsTracker.logEvent(
          this@GolfClubListActivity, "map_click_pin_ad", "title" to (this.title ?: ""),
          "id" to this.id.toString()
      )
      selectedPinAd = this
      marker.map = null
      disposables += Single.fromCallable {
        getPinAdMarkerFactory().convertPinAdsToMarker(true, this)
      }
          .subscribeOn(Schedulers.io())
          .retry(5)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ newMarker ->
                       // Put the highlighted marker in place of the clicked one
                       if (index >= 0 && index < pinAdMarkers.size) {
                         pinAdMarkers[index] = newMarker
                         newMarker.setOnClickListener(this@GolfClubListActivity)
                         newMarker.map = naverMap
                         selectedMarker = newMarker
                       }
                     }, {
                       it.printStackTrace()
                       if (pinAdMarkers.contains(marker)) marker.map = naverMap
                       selectedPinAd = null
                       viewModel.hidePinAdUnselected()
                     })
    }
  }

  private fun onCardVisibleChanged(isVisible: Boolean) {
    if (isVisible) {
      showMapItemOnMap()
    } else {
      showMapItemHidden()
    }
  }

  private fun onPinAdLoadError(throwable: Throwable) {
  }

  private fun onTupVisibleChanged(isVisible: Boolean) {
    if (isVisible) {
      showDetailTimeSelectField()
    } else {
      hideDetailTimeSelectField()
    }
  }

  private fun onCardVisibleError(throwable: Throwable) {
  }

  /**
   * Loads the constraint set from item_golf_club_on_map and applies it to uiContainer.
   * beginDelayedTransition animates the change.
   */
  private fun showMapItemOnMap() {
    val constraintSet = ConstraintSet()
    constraintSet.load(this, R.layout.item_golf_club_on_map)
    TransitionManager.beginDelayedTransition(binding.golfClubToolBarLayout.detailTimeSelectFieldOnMapLayout.root)
    constraintSet.applyTo(binding.uiContainer)
  }

  /**
   * Adds GolfClub(true) as an extra list item when the cards, 128 dp each, don't fit the container
   * height minus 118 dp. At density 2 with a 1200 px container, 4 cards need 1024 px against 1200
   * - 236 = 964 px, so the extra item is added. Before layout, measuredHeight is 0 and the extra
   * item is added even to an empty list.
   */
  private fun onGolfClubListUpdated(list: List<GolfClub>) {
    val containerHeight = binding.golfClubListContainer.measuredHeight
    val paddingHeight = AppUtils.convertDpToPx(118f, this@GolfClubListActivity)
    val cardHeight = AppUtils.convertDpToPx(128f, this@GolfClubListActivity)
    if (containerHeight - paddingHeight < cardHeight * list.size) {
      golfClubAdapter.submitList(list.toMutableList().apply { add(GolfClub(true)) })
    } else {
      golfClubAdapter.submitList(list)
    }

    // After 200 ms the list scrolls back to the top, when it has items, and the sheet container
    // becomes visible.
    binding.golfClubListLayout.golfClubListRecyclerView.postDelayed(
        {
          if (list.isNotEmpty()) {
            binding.golfClubListLayout.golfClubListRecyclerView.scrollToPosition(0)
          }
          binding.golfClubListLayout.mapBottomListContainer.visibility = View.VISIBLE
        }, 200
    )
  }

  /**
   * Applies the expanded constraint set to the toolbar root and turns the arrow button from 0 to
   * 180 degrees over 300 ms. hideDetailTimeSelectField runs the reverse.
   */
  private fun showDetailTimeSelectField() {
    val constraintSet = ConstraintSet()
    constraintSet.load(this, R.layout.layout_detail_time_select_field_on_map)
    TransitionManager.beginDelayedTransition(binding.golfClubToolBarLayout.detailTimeSelectFieldOnMapLayout.root)
    constraintSet.applyTo(binding.golfClubToolBarLayout.root)
    ObjectAnimator.ofFloat(
        binding.golfClubToolBarLayout.tupMoreButton,
        View.ROTATION,
        0f,
        180f
    )
        .setDuration(300)
        .start()
  }

  private fun onGolfClubListUpdateError(throwable: Throwable) {

  }

  /**
   * Ignores the list's content. Only the busy flag decides whether it passes.
   */
  private fun filterGolfClubList(list: List<GolfClub>): Boolean {
    return !isBusy
  }

  /**
   * Runs on io, and sets isBusy before any work so later lists and camera-idle reloads are held
   * back. A club whose id matches the current club gets the highlighted icon and is stored as
   * selectedGolfClub. Marker icons are built here, off the main thread.
   */
  private fun mapToMarkerPairs(list: List<GolfClub>): List<Pair<Boolean, Marker>> {
    isBusy = true
    return list.map {
      val isSelected = viewModel.currentGolfClubLiveData.value?.shopGolfcourseIdx == it.shopGolfcourseIdx
      if (isSelected) {
        selectedGolfClub = it
      }
      isSelected to getGolfClubMarkerFactory().makeGolfClubMarker(isSelected, it)
    }
  }

  /**
   * The old icon bitmaps are recycled and the markers detached before the new set is added. If no
   * pair is selected, selectedMarker keeps its earlier value.
   */
  private fun onMarkerPairsReady(pairs: List<Pair<Boolean, Marker>>) {
    golfClubMarkers.forEach {
      it.icon.getBitmap(this)?.recycle()
      it.map = null
    }
    golfClubMarkers.clear()
    pairs.forEach { (isSelected, marker) ->
      marker.setOnClickListener(this@GolfClubListActivity)
      marker.map = naverMap
      golfClubMarkers.add(marker)
      if (isSelected) selectedMarker = marker
    }
    isBusy = false
  }

  private fun onMarkerPairsError(throwable: Throwable) {
    isBusy = false
  }

  /** Runs on the io scheduler. The current pin ad gets the highlighted icon and stays selected. */
  private fun mapToPinAdMarkerPairs(list: List<PinAd>): List<Pair<Boolean, Marker>> {
    return list.map {
      val isSelected = viewModel.currentPinAdLiveData.value?.id == it.id
      if (isSelected) {
        selectedPinAd = it
      }
      isSelected to getPinAdMarkerFactory().convertPinAdsToMarker(isSelected, it)
    }
  }

  /** Old pin ad markers are detached and their icon bitmaps recycled before the new set is added. */
  private fun onPinAdMarkerPairsReady(pairs: List<Pair<Boolean, Marker>>) {
    pinAdMarkers.forEach {
      it.icon.getBitmap(this)?.recycle()
      it.map = null
    }
    pinAdMarkers.clear()
    pairs.forEach { (isSelected, marker) ->
      marker.setOnClickListener(this@GolfClubListActivity)
      marker.map = naverMap
      pinAdMarkers.add(marker)
      // As with club markers, selectedMarker keeps its earlier value when no pin ad in the new
      // list is selected.
      if (isSelected) selectedMarker = marker
    }
  }

  private fun onTupVisibleError(throwable: Throwable) {

  }

  private fun onSelectedLocationError(throwable: Throwable) {

  }

  private fun onGolfClubTimesChanged(times: List<GolfClubTime>) {
    golfClubTimeAdapter.submitList(times)
  }

  private fun onGolfClubTimesError(throwable: Throwable) {

  }

  private fun onSelectedTimeChanged(time: GolfClubTime) {
    binding.golfClubToolBarLayout.tuptimeTextView.text = time.text
    golfClubTimeAdapter.selectedItem = time
  }

  private fun onSelectedTimeError(throwable: Throwable) {

  }


  /**
   * Creates the factory on first use and reuses it afterwards. It is called from the io thread by
   * mapToMarkerPairs and from the main thread by the selection paths.
   */
  private fun getGolfClubMarkerFactory(): GolfClubMarkerFactory {
    if (golfClubMarkerFactory == null) {
      golfClubMarkerFactory = GolfClubMarkerFactory(this)
    }
    return golfClubMarkerFactory ?: GolfClubMarkerFactory(this)
  }

  private fun getPinAdMarkerFactory(): InstructorCacheStore {
    if (pinAdMarkerFactory == null) {
      pinAdMarkerFactory = InstructorCacheStore(this)
    }
    return pinAdMarkerFactory ?: InstructorCacheStore(this)
  }


  private fun showMapItemHidden() {
    val constraintSet = ConstraintSet()
    constraintSet.load(this, R.layout.item_golf_club_on_map_hidden)
    TransitionManager.beginDelayedTransition(binding.golfClubOnMapItem.root)
    constraintSet.applyTo(binding.uiContainer)
  }


  /**
   * Back first closes the club card, then the pin ad, and only then leaves the screen.
   */
  override fun onBackPressed() {
    if (viewModel.currentGolfClubVisibleLiveData.value == true) {
      viewModel.setGolfClubUnselected()
    } else if (viewModel.currentPinAdVisibleLiveData.value == true) {
      viewModel.hidePinAdUnselected()
    } else {
      super.onBackPressed()
    }
  }

  private fun hideDetailTimeSelectField() {
    val constraintSet = ConstraintSet()
    constraintSet.load(this, R.layout.layout_detail_time_select_field_on_map_hidden)
    TransitionManager.beginDelayedTransition(binding.golfClubToolBarLayout.detailTimeSelectFieldOnMapLayout.root)
    constraintSet.applyTo(binding.golfClubToolBarLayout.root)
    ObjectAnimator.ofFloat(
        binding.golfClubToolBarLayout.tupMoreButton,
        View.ROTATION,
        180f,
        0f
    )
        .setDuration(300)
        .start()
  }


  /**
   * Moves the camera to the location at zoom 8 with a 100 ms easing. When a location source
   * exists, which only happens after permission is granted, tracking switches to Follow.
   */
  private fun onLocationChanged(d1: Double, d2: Double) {
    (LatLng(d1, d2)).run {
      naverMap?.moveCamera(
          CameraUpdate.scrollAndZoomTo(
              this,
              8.0
          ).animate(CameraAnimation.Easing, 100)
      )
      locationSource?.run {
        if (naverMap?.locationTrackingMode != LocationTrackingMode.Follow) {
          naverMap?.locationTrackingMode = LocationTrackingMode.Follow
        }
      }
    }
  }

  /**
   * Turns off zoom, tilt, compass and logo-click controls and keeps rotation on. It then registers
   * the idle listener, jumps to AgmGlobal.mLastLocation at zoom 8 and registers map clicks before
   * asking for permission. The final zoomTo call animates over 1000 ms.
   */
  private fun setupMapListeners() {
    naverMap?.run {
      addOnCameraChangeListener(::onCameraChanged)
      uiSettings.apply {
        isZoomControlEnabled = false
        isTiltGesturesEnabled = false
        isCompassEnabled = false
        isLogoClickEnabled = false
        isRotateGesturesEnabled = true
      }
      addOnCameraIdleListener(this@GolfClubListActivity)
      moveCamera(
          CameraUpdate.scrollAndZoomTo(
              LatLng(
                  AgmGlobal.mLastLocation.latitude,
                  AgmGlobal.mLastLocation.longitude
              ),
              8.0
          )
      )
      setOnMapClickListener(::onMapClick)
      // Both a granted and a denied result arrive in onPermissionGranted, which checks isGranted
      // itself.
      val disposable = TedRx2Permission.with(this@GolfClubListActivity)
          .setDeniedTitle("위치 정보 권한 허용이 필요해요")
          .setDeniedMessage("설정 -> 권한에서 위치 정보 권한을 허용해주세요.")
          .setPermissions(
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION
          )
          .request()
          .subscribe({ onPermissionGranted(it) }, { onPermissionError(it) })

      disposables += disposable

      naverMap?.moveCamera(CameraUpdate.zoomTo(8.0).animate(CameraAnimation.Fly, 1000))
    }
  }

  private fun onCameraChanged(i: Int, b: Boolean) {

  }

  /**
   * A tap on empty map closes the time picker, deselects the club and collapses the sheet.
   */
  private fun onMapClick(p: PointF, l: LatLng) {
    viewModel.setTupContainerVisible(false)
    viewModel.setGolfClubUnselected()
    bottomSheetBehavior.run {
      // 4: collapsed
      if (state != 4) {
        state = 4
      }
    }
  }

  private fun onPermissionGranted(result: TedPermissionResult) {
    // Runs whether or not permission was granted. The radius comes from the current zoom, or from
    // 8.0 when the map or camera is missing.
    viewModel.loadLocation(AppUtils.calculateRadius(naverMap?.cameraPosition?.zoom ?: 8.0))
    if (result.isGranted) {
      enableLocationSource()
    }
  }

  private fun onPermissionError(throwable: Throwable) {
  }

  private fun enableLocationSource() {
    // onLocationChanged checks this source to decide whether to switch to Follow tracking.
    locationSource = FusedLocationSource(this, 2130).apply {
      naverMap?.setLocationSource(this)
    }
  }

  /**
   * getMapAsync returns at once. Everything that needs naverMap waits for onMapReady.
   */
  private fun setupViews() {
    bottomSheetBehavior = KBottomSheetBehavior.from(binding.golfClubListLayout.mapBottomListContainer)
    val fm = supportFragmentManager
    val mapFragment = fm.findFragmentById(R.id.mapView) as MapFragment
    mapFragment.getMapAsync(this)

    binding.golfClubListLayout.apply {
      golfClubListRecyclerView.layoutManager = LinearLayoutManager(this@GolfClubListActivity)
      golfClubListRecyclerView.adapter = golfClubAdapter
      golfClubListRecyclerView.itemAnimator = null
    }
    binding.golfClubToolBarLayout.detailTimeSelectFieldOnMapLayout.let { layout ->
      layout.golfClubDayRecyclerView.layoutManager =
        LinearLayoutManager(this@GolfClubListActivity, LinearLayoutManager.HORIZONTAL, false)
      layout.golfClubDayRecyclerView.adapter = dayAdapter
      layout.golfClubDayRecyclerView.itemAnimator = null
      layout.golfClubDetailTimeRecyclerView.layoutManager =
        LinearLayoutManager(this@GolfClubListActivity, LinearLayoutManager.HORIZONTAL, false)
      layout.golfClubDetailTimeRecyclerView.adapter = golfClubTimeAdapter
      layout.golfClubDetailTimeRecyclerView.itemAnimator = null
    }
    // The recycler view is registered through addControl before create() is called on the linker.
    BottomSheetLinker(
      binding.golfClubListContainer,
      bottomSheetBehavior,
      binding.golfClubListLayout.mapBottomListContainer
    ).apply {
      addControl(binding.golfClubListLayout.golfClubListRecyclerView)
      create()
    }

    bottomSheetBehavior.setBottomSheetCallback(object :
                                                 KBottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        Log.d("BottomSheet", "onStateChanged: $newState")
        // 3: expanded
        if (newState == 3) {
          viewModel.setTupContainerVisible(false)
        }
      }

      // The map button's alpha follows slideOffset directly. At 0.25 the count text alpha is 1 -
      // 0.5 = 0.5 and the list is hidden. At 0.75 the list alpha is 1.5 - 1 = 0.5 and both texts
      // are hidden. Above 0.9 the sheet uses a plain white background instead of the rounded one.
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        binding.mapButtonOnShopListContainer.alpha = slideOffset
        if (slideOffset > 0.9) {
          binding.golfClubListLayout.mapBottomListContainer.setBackgroundResource(R.color.white)
        } else {
          binding.golfClubListLayout.mapBottomListContainer.setBackgroundResource(R.drawable.background_16dp_top_rounded_white)
        }
        if (slideOffset <= 0.5) {
          val offset = 1 - 2 * slideOffset
          binding.golfClubListLayout.apply {
            shopCountTextView.alpha = offset
            noShopCountTextView.alpha = 1f
            golfClubListRecyclerView.alpha = 0f
          }
        } else {
          binding.golfClubListLayout.apply {
            noShopCountTextView.alpha = 0f
            shopCountTextView.alpha = 0f
            golfClubListRecyclerView.alpha = 2 * slideOffset - 1
          }
        }
      }
    })

    // Waits 500 ms so uiContainer has been measured. Max and min heights are then both set to its
    // height minus 72 dp, for example 1800 - 144 = 1656 px at density 2.
    binding.root.postDelayed({
                               binding.golfClubListLayout.mapBottomListContainer.maxHeight =
                                 binding.uiContainer.measuredHeight - AppUtils.convertDpToPx(
                                     72f, this
                                 )

                               binding.golfClubListLayout.mapBottomListContainer.minHeight =
                                 binding.uiContainer.measuredHeight - AppUtils.convertDpToPx(
                                     72f, this
                                 )
                             }, 500)

    disposables += ClickThrottle.throttleClick(binding.mapButtonOnShopListContainer)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     bottomSheetBehavior.state = 4
                   }, ::onCollapseError)
    disposables += ClickThrottle.throttleClick(binding.golfClubListLayout.golfClubTextContainer)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     bottomSheetBehavior.state = 3
                   }, ::onExpandError)

    // Passes 8.0 straight to loadLocation, while onPermissionGranted passes the radius computed
    // from the zoom.
    disposables += ClickThrottle.throttleClick(binding.goToCurrentLocationButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     viewModel.loadLocation(8.0)
                   }, ::onCurrentLocationError)

    disposables += ClickThrottle.throttleClick(binding.golfClubToolBarLayout.backButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     finish()
                   }, ::onBackButtonError)

    // Flips the time picker's visibility in the view model. The tupContainerVisibleLiveData stream
    // then runs the animation.
    disposables += ClickThrottle.throttleClick(binding.golfClubToolBarLayout.tupContainer)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     if (viewModel.tupContainerVisibleLiveData.value == true) {
                       viewModel.setTupContainerVisible(false)
                     } else {
                       viewModel.setTupContainerVisible(true)
                     }
                   }, ::onTupContainerError)
  }

  private fun onCollapseError(throwable: Throwable) {

  }

  private fun onExpandError(throwable: Throwable) {

  }

  private fun onCurrentLocationError(throwable: Throwable) {

  }

  private fun onBackButtonError(throwable: Throwable) {

  }

  private fun onTupContainerError(throwable: Throwable) {

  }

  /**
   * Fills the map card from the club. If the id is null or 0 and a club had been selected under a
   * different id, it only swaps that club's marker back to a plain icon and returns.
   * selectedMarker and selectedGolfClub keep their values there. With no earlier selection, or the
   * same id, it goes on and fills the card from the item.
   */
  private fun bindGolfClubOnMapItem(item: GolfClub) {
    // A club without an id only resets the previously selected marker
    val golfClubIdx = item.shopGolfcourseIdx
    if (golfClubIdx == null || golfClubIdx == 0) {
      val selected = selectedGolfClub
      if (selected != null && golfClubIdx != selected.shopGolfcourseIdx) {
        selectedMarker?.let { current ->
          val index = golfClubMarkers.indexOf(current)
          if (index != -1) {
            val marker = getGolfClubMarkerFactory().makeGolfClubMarker(false, selected)
            if (index >= 0 && index < golfClubMarkers.size) {
              golfClubMarkers[index] = marker
            }
            marker.setOnClickListener(this)
            marker.map = naverMap
            selectedMarker?.map = null
          }
        }
        return
      }
    }
    // The score box shows only for mkStar above 0, and a null mkStar hides it.
    item.mkStar?.let {
      if (it > 0) {
        binding.golfClubOnMapItem.pointContainer.visibility = View.VISIBLE
        binding.golfClubOnMapItem.pointTextView.text = "$it"
      } else {
        binding.golfClubOnMapItem.pointContainer.visibility = View.GONE
      }
    } ?: run {
      binding.golfClubOnMapItem.pointContainer.visibility = View.GONE
    }
    Glide.with(this)
        .load(item.img)
        .apply(RequestOptions().centerCrop()).into(binding.golfClubOnMapItem.golfClubImageView)
    binding.golfClubOnMapItem.golfClubImageView.clipToOutline = true

    binding.golfClubOnMapItem.golfCourseNameTextView.text = item.shopName ?: ""
    // Shows the shortened address plus the distance from the club to AgmGlobal.mLastLocation.
    // location.y is used as latitude and x as longitude, and a missing location counts as 0.0.
    binding.golfClubOnMapItem.locationTextView.text = "${AppUtils.cutAddressText(item.address)}, ${
      (
          AppUtils.convertPositionToDistance(
              item.location?.y ?: 0.0, item.location?.x ?: 0.0, AgmGlobal.mLastLocation.latitude,
              AgmGlobal.mLastLocation.longitude
          )
      ).toDistanceFormat()
    }"
    binding.golfClubOnMapItem.locationTextView.visibility =
      if (item.isMock == true) View.GONE else View.VISIBLE
    binding.golfClubOnMapItem.holeTextView.text = "${item.hole ?: ""}"
    // Active clubs show one price when minFee equals maxFee, for example 80000 and 80000.
    // Otherwise they show a range, such as converted 80000 "~" converted 120000, with missing fees
    // as 0. minFee equal to 99999 hides the lowest-price label. For inactive clubs, the same 99999
    // check picks which of two fixed texts is shown.
    if (item.active == true) {
      if (item.minFee != 99999) {
        binding.golfClubOnMapItem.lowestPriceTextView.visibility = View.VISIBLE
      } else {
        binding.golfClubOnMapItem.lowestPriceTextView.visibility = View.GONE
      }

      if (item.minFee == item.maxFee) {
        binding.golfClubOnMapItem.feeTextView.text = "${AppUtils.convertGolfClubPrice(item.minFee ?: 0)}"
      } else {
        binding.golfClubOnMapItem.feeTextView.text =
          "${AppUtils.convertGolfClubPrice(item.minFee ?: 0)} ~ ${AppUtils.convertGolfClubPrice(item.maxFee ?: 0)}"
      }

    } else {
      if (item.minFee != 99999) {
        binding.golfClubOnMapItem.feeTextView.text = "예약마감"
      } else {
        binding.golfClubOnMapItem.feeTextView.text = "가격문의"
      }
      binding.golfClubOnMapItem.lowestPriceTextView.visibility = View.GONE
    }
    // Without geoWeatherInfo the whole weather block is hidden. A missing icon hides only the
    // image, and the temperatures still show.
    item.geoWeatherInfo?.run {
      weatherIcon?.let { icon ->
        Glide.with(this@GolfClubListActivity)
            .load(icon)
            .into(binding.golfClubOnMapItem.weatherImageView)
        binding.golfClubOnMapItem.weatherImageView.visibility = View.VISIBLE
      } ?: run {
        binding.golfClubOnMapItem.weatherImageView.visibility = View.GONE
      }
      binding.golfClubOnMapItem.minTempTextView.text = "${item.geoWeatherInfo?.tmn}°"
      binding.golfClubOnMapItem.maxTempTextView.text = "${item.geoWeatherInfo?.tmx}°"

      binding.golfClubOnMapItem.weatherInfoContainer.visibility = View.VISIBLE
    } ?: run {
      binding.golfClubOnMapItem.weatherInfoContainer.visibility = View.GONE
    }
    binding.golfClubOnMapItem.golfClubContainer.setOnClickListener(itemClickListener)
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be inflated and set as content before setupViews reads it. bindViewModel
    // comes last, so the adapters and views are wired before any stream delivers.
    binding = GolfClubListBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupViews()
    bindViewModel()
  }

  override fun onResume() {
    super.onResume()
    // Refreshes the date on every resume, not only on first start.
    viewModel.refreshDate()
  }

  override fun onDestroy() {
    // Disposes every subscription so no callback touches views after destroy. clear() leaves the
    // container usable.
    disposables.clear()
    super.onDestroy()
  }

  /**
   * Half the width of the visible longitude span, measured at latitude 0, becomes the load radius
   * r. Idles while isBusy are dropped, not retried, until the next idle.
   */
  override fun onCameraIdle() {
    val zoom = naverMap?.cameraPosition?.zoom
    Log.d("zoom_debug", "$zoom")
    val target = naverMap?.cameraPosition?.target ?: return

    val bound = naverMap?.contentBounds
    val radius =
        bound?.run { AppUtils.convertPositionToDistance(0.0, westLongitude, 0.0, eastLongitude) }
            ?: 0.0
    val r = radius / 2.0
    if (isBusy) return
    // Rounded to two decimals so small camera moves do not reload
    val lat = (target.latitude * 100).roundToInt() / 100.0
    val lng = (target.longitude * 100).roundToInt() / 100.0

    val distance = AppUtils.convertPositionToDistance(lastLatitude, lastLongitude, lat, lng)
    // The load only happens when the rounded target is at least 1.0 away from the last one. It
    // passes the unrounded target, and the last position updates only when a load happens.
    if (distance >= 1.0) {
      searchRadius = AppUtils.calculateRadius(naverMap?.cameraPosition?.zoom ?: 8.0)
      viewModel.loadData(
          Triple(target.latitude, target.longitude, searchRadius), radius = r
      )
      lastLatitude = lat
      lastLongitude = lng
    }
  }

  /**
   * Every tap is consumed and returns true, including taps on overlays that are not markers. For a
   * pin ad, the club is deselected at once, then the earlier pin is released, then the new one is
   * highlighted. For a club, the pin is released first, and the rest runs only when that callback
   * fires.
   */
  override fun onClick(overLay: Overlay): Boolean {
    return (overLay as? Marker)?.run {
      if (this == selectedMarker) {
        return true
      } else if (pinAdMarkers.contains(this)) {
        deselectGolfClubMarker {
          releaseSelectedPinAdMarker {
            onPinAdMarkerClick(this)
          }
        }
      } else if (golfClubMarkers.contains(this)) {
        releaseSelectedPinAdMarker {
          viewModel.hidePinAdUnselected()
          deselectGolfClubMarker()
          onGolfClubMarkerClick(this)
        }
      }
      true
    } ?: true
  }

  /**
   * Acts only when selectedMarker is a club marker and selectedGolfClub is set. It puts a plain
   * marker in the same slot, detaches the highlighted one and clears selectedMarker, while
   * selectedGolfClub stays set. onDone runs at once on every path.
   */
  private fun deselectGolfClubMarker(onDone: ((Unit) -> Unit)? = null) {
    selectedMarker?.let { current ->
      val index = golfClubMarkers.indexOf(current)
      if (index != -1) {
        selectedGolfClub?.run {
          getGolfClubMarkerFactory().makeGolfClubMarker(false, this).also {
            if (index >= 0 && index < golfClubMarkers.size) {
              it.apply {
                setOnClickListener(this@GolfClubListActivity)
                map = naverMap
                golfClubMarkers[index] = this
              }
            }
          }
          selectedMarker?.map = null
          selectedMarker = null
        }
      }
    }
    onDone?.invoke(Unit)
  }

  override fun onMapReady(naverMap: NaverMap) {
    // Stored before setupMapListeners, which reads the field rather than the parameter.
    this.naverMap = naverMap
    setupMapListeners()
  }

}
