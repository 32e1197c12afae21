package com.melterio.quaberex.presentation.main.map.view

import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import app.buffer.Single
import iy.AndroidSchedulers
import jz.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.functions.Consumer
import chatui.bindShop
import app.quaberex.util.AppUtils
import java.time.YearMonth

class NearFragment : Fragment(), OnMapReadyCallback, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {

    internal var naverMap: NaverMap? = null

    private var selectedMarker: Marker? = null

    private var selectedShop: Shop? = null

    private var selectedInstructorId: String? = null

    private var selectedDrivingRange: LessonDrivingRange? = null

    private var hasPossibleTime = false

    private var markers: MutableList<Marker> = ArrayList()

    private var onPrimaryClick: View.OnClickListener? = null

    private fun bindShopOnMap(shop: Shop) {
        if (shop.shop_id.isNullOrEmpty() &&
            selectedShop != null &&
            shop.shop_id != selectedShop?.shop_id
        ) {

            selectedMarker?.let { it ->
                val markerIndex = markers.indexOf(it)
                if (markerIndex != -1) {
                    selectedShop?.let {
                        activity?.let { activity ->
                            val marker =
                                getShopMarkerHelper(activity).convertShopToMarker(false, it)
                            if (markerIndex >= 0 && markerIndex < markers.size)
                                markers[markerIndex] = marker

                            marker.onClickListener = this
                            marker.map = naverMap
                            selectedMarker?.map = null
                        }
                    }
                }
            }

        } else {
            // Key has the form year-month-day using the current year, e.g. month 3, day 7 gives
            // "<current year>-03-07". It is null when no day is selected.
            var possibleDate =
                viewModel.selectedDayLiveData.value?.run {
                    String.format(
                        "%d-%02d-%02d",
                        YearMonth.now().year,
                        month,
                        day
                    )
                }
            // Reset before evaluating this shop so a previous shop's result never carries over;
            // selectShop reads this flag afterwards.
            hasPossibleTime = false

            // Any failure reading the booking times yields null, which hides the possible-time
            // container.
            val jsonElement = try {
                val possibleBookingTimes: JsonObject? = shop.possible_booking_times
                possibleBookingTimes?.get(possibleDate)?.asJsonArray
            } catch (e: Exception) {
                null
            }
            // The first entry is split on ':', e.g. "14:30" gives ["14", "30"].
            val possibleTimes: List<String>? = jsonElement?.get(0)?.asString?.split(":")
            possibleTimes?.let {
                val userSelectTime =
                    (viewModel.selectedTimeLiveData.value.toString() + "00").toIntOrNull() ?: 0
                val possibleTime =
                    if (it.size >= 2) (("" + it[0] + "" + it[1]).toIntOrNull() ?: 0) else 0
                // Hidden when the entry has fewer than two parts or the selected time is at or
                // after the earliest bookable time, e.g. 1400 < 1430 shows "14시 30분 이후 예약 가능".
                if (possibleTimes.size < 2 || userSelectTime >= possibleTime) {
                    binding.itemShopOnMap.possibleTimeContainer.visibility = View.GONE
                } else {
                    binding.itemShopOnMap.possibleTimeTextView.text =
                        "${it[0]}시 ${it[1]}분 이후 예약 가능"
                    binding.itemShopOnMap.possibleTimeCheckTimeTextView.text =
                        "(${AppUtils.changeBookTimeToQuaberexTime(jsonElement?.get(1)?.asString ?: "")} 확인)"

                    binding.itemShopOnMap.possibleTimeContainer.visibility = View.VISIBLE
                    hasPossibleTime = true
                }
            } ?: run {
                binding.itemShopOnMap.possibleTimeContainer.visibility = View.GONE
            }

            binding.bindShop(shop)
            binding.itemShopOnMap.shopContainer.setOnClickListener(onPrimaryClick)
        }
    }

    internal fun selectInstructor(index: Int) {

        // Indexes of 0 or below are ignored.
        if (index > 0) {
            var instructorIndex = viewModel.getIndexByInstructorId(index)

            if (instructorIndex == -1 ||
                markers.getOrNull(instructorIndex) == null
            ) {
                // Marker not created yet: retried every 500 ms by recursion, with no limit on
                // attempts.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(500)
                    markers.getOrNull(instructorIndex)?.let {
                        showLessonMarker(instructorIndex,
                            it
                        )
                    } ?: kotlin.run { selectInstructor(index) }
                }
            } else {
                markers.getOrNull(instructorIndex)?.let {
                    showLessonMarker(instructorIndex,
                        it
                    )
                }
            }
        }
    }

    private fun startSubscribePassActivity(lessonDrivingRange: LessonDrivingRange) {
        activity?.let { activity ->
            SubscribePassActivity.startActivity(
                activity,
                SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
                "map",
                shopName = lessonDrivingRange.shop_name ?: "",
                price = lessonDrivingRange.prices?.once_period_cheapest_credit ?: 0
            )
        }
    }

    private fun loadInstructorMarker() {
        selectedMarker?.let { marker ->
            if (markers.indexOf(marker) < 0) {
                return
            }
            Single.fromCallable {
                // Index is looked up again inside the callable, which runs on the io scheduler.
                val index = markers.indexOf(marker)
                val instructorId = selectedInstructorId
                val markerResult =
                    instructorId?.run {
                        getInstructorMarkerHelper().convertInstructorListToMarker(
                            false,
                            viewModel.instructorMapLiveData.value?.get(instructorId) ?: mutableListOf()
                        )
                    } ?: kotlin.run { null }
                Pair(index, markerResult)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ markerPair ->
                        markerPair.second?.run info@{
                            // Bounds are checked again because the list may have changed while the
                            // marker was built off the main thread.
                            if (markerPair.first >= 0 && markerPair.first < markers.size) {
                                markers[markerPair.first] = this
                                onClickListener = this@NearFragment
                                map = naverMap
                            }
                        }
                        // The old marker is removed and cleared even when no replacement was
                        // built.
                        selectedMarker?.map = null
                        selectedMarker = null
                    }, {

                    }).apply {
                        viewModel.plusAssign(this)
                    }
        }
    }

    internal fun selectShop(shopId: String) {
        viewModel.setViewTypeShop()
        selectedMarker?.let {
            val markerIndex = markers.indexOf(it)
            // The previous marker is swapped back to its unselected form unless it already belongs
            // to the shop being selected.
            if (markerIndex > -1 && markerIndex != viewModel.getIndexByShopId(shopId)) {
                selectedShop?.let {
                    activity?.let { activity ->
                        val marker = getShopMarkerHelper(activity).convertShopToMarker(
                            false, it)
                        if (markerIndex >= 0 && markerIndex < markers.size) {
                            marker.onClickListener = this@NearFragment
                            marker.map = naverMap
                            markers[markerIndex] = marker
                        }
                        selectedMarker?.map = null
                        selectedMarker = null
                    }
                }
            }
        }
        // Detail is fetched off the main thread. An exception leaves shop null, so nothing is
        // bound.
        CoroutineScope(Dispatchers.IO).launch {
            var shop: Shop? = null
            try {
                shop = viewModel.getShopDetail(shopId)
            } catch (exception: Exception) {

            }
            launch(Dispatchers.Main) {
                shop?.run shop@{
                    if (naverMap != null || activity != null) {
                        if ((selectedMarker == null) ||
                                (selectedShop?.shop_id != shopId)
                        ) {
                            // The index is unused. The call only sets selectedMarker to the first
                            // marker tagged with shopId.
                            markers.indexOfFirst {
                                if (it.tag == shopId) {
                                    selectedMarker = it
                                    true
                                } else {
                                    false
                                }
                            }
                            // Ensures a day exists before binding. Day(0, 0, 0) formats as
                            // "<year>-00-00".
                            viewModel.selectedDayLiveData.value = viewModel.selectedDayLiveData.value ?: Day(0, 0, 0)
                            viewModel.setSelectedShop(this)
                            bindShopOnMap(this)
                            viewModel.setViewTypeInstructor(-1)

                            // The third argument is true only when no later bookable time is
                            // shown.
                            hasPossibleTime.run {
                                selectedMarker?.let {
                                    viewModel.goToShop(
                                        it.position,
                                        15.0,
                                        !this
                                    )
                                }
                            }
                            // Recording is skipped while attaching, and the flag is cleared
                            // afterwards either way.
                            if (!isRequestingAttaching) {
                                val lessonCount: String? = map_info_lesson_count
                                try {
                                    recordShopMarkerSelected(shopId, lessonCount ?: "0")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // 강사 번호 클릭 타입
                                try {
                                    val instructions = viewModel.getInstructorWithShopId(shopId)
                                    // Counts instructors with a non-empty phone number. A null
                                    // list counts as 0.
                                    val cnt = instructions?.count { it.instructor_phone.isNotEmpty() } ?: 0
                                    recordClickInstructorPhoneNumber(shopId, cnt.toString())
                                } catch (e: Exception) {}
                            }
                            isRequestingAttaching = false
                        }
                    }
                }
            }
        }
    }


    internal fun showLessonMarker(
            index: Int,
            marker: Marker
    ) {
        viewModel.onLessonSelected(index)
        // The replacement marker type follows the lesson view type. The current marker is hidden
        // before its replacement is built.
        val instructor: Single<Marker>? = if (viewModel.lessonViewTypeLiveData.value ==
                NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
            viewModel.currentInstructorLiveData.value?.let { instructor ->
                marker.map = null
                selectedInstructorId = instructor.first
                Single.fromCallable {
                    toInstructorMarker(this, instructor)
                }
            }
        } else {
            viewModel.currentLessonDrivingRangeLiveData.value?.let {
                marker.map = null
                selectedDrivingRange = it
                Single.fromCallable {
                    toDrivingRangeMarker(this, it)
                }
            }
        }
        // Marker conversion is resubscribed up to 5 times before the error callback runs. The
        // disposable is handed to the view model.
        instructor?.subscribeOn(Schedulers.io())
                ?.retry(5)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer(LessonMarkerCallback(index, this)), Consumer(LessonErrorCallback))?.apply {
                    viewModel.plusAssign(this)
                }
    }

    companion object {
        fun newInstance(): NearFragment {
            return NearFragment()
        }
    }
}
