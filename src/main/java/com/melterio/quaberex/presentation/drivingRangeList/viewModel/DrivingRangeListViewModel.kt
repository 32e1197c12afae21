/*
 * Fetches driving ranges near the device location and publishes them through
 * drivingRangeListLiveData, starting once at construction. Each location pair is flat-mapped into
 * a shop query. A loading flag drops calls that arrive while a request is still running.
 */
package com.melterio.quaberex.presentation.drivingRangeList.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.LessonDrivingRange
import io.reactivex.schedulers.Schedulers
import app.repository.LocationRepository
import repository.ShopRepository
import app.quaberex.util.plusAssign

class DrivingRangeListViewModel(
    private val locationUseCase: LocationRepository,
    private val shopUseCase: ShopRepository,
) : BaseViewModel() {

    internal val drivingRangeListLiveData = MutableLiveData<List<LessonDrivingRange>>()

    private var loading = false

    init {
        loadDrivingRangeList()
    }

    fun loadDrivingRangeList() {
        // Skip while a request is still running.
        if (loading)
            return
        // Set before subscribing and cleared in both the success and error callbacks, so a later
        // call can retry.
        loading = true
        compositeDisposable += locationUseCase
            .rxLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // The first and second values of each location pair go in as lat and lon, with at
                // most 200 results.
                shopUseCase.getDrivingRangeListSingle(
                    lat = it.first,
                    lon = it.second,
                    100.0,
                    "distance",
                    false,
                    limit = 200
                )
            }
            .subscribe(
                {
                    // postValue is used because this callback runs on an io thread, and setValue
                    // would require the main thread.
                    drivingRangeListLiveData.postValue(it.results)
                    loading = false
                },
                {
                    it.printStackTrace()
                    loading = false
                })
    }
}
