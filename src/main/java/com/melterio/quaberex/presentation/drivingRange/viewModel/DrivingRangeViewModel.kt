/*
 * Keeps the latest location pair from the repository's Rx stream in LiveData and uses it to append
 * latitude, longitude and a radius of 3 to a URL.
 */
package com.melterio.quaberex.presentation.drivingRange.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.repository.LocationRepository
import app.quaberex.util.plusAssign

class DrivingRangeViewModel(private val locationUseCase: LocationRepository) : BaseViewModel() {
    internal val locationLiveData: MutableLiveData<Pair<Double, Double>> =
        MutableLiveData<Pair<Double, Double>>()

    init {
        // Runs once at construction; the subscription joins compositeDisposable, and results are
        // observed on the main thread, where LiveData's value setter must be called.
        compositeDisposable += locationUseCase.rxLocation
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { locationLiveData.value = (it) },
                { it.printStackTrace() }
            )
    }

    internal fun setMemIdAndSessionId(url: String): String {
        @Suppress("NAME_SHADOWING")
        var url = url
        // Only when neither substring appears anywhere is anything added. Before the first
        // location arrives the pair is null, so the text null is appended, e.g.
        // "&lat=null&lng=null&radius=3".
        if (!url.contains("lat") && !url.contains("lng")) {
            url += "&lat=${locationLiveData.value?.first}"
            url += "&lng=${locationLiveData.value?.second}"
            url += "&radius=3"
        }
        return url
    }
}
