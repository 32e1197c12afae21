/*
 * Keeps the latest location from the repository's rxLocation stream in locationLiveData and uses
 * it to add lat, lng and radius=3 parameters to URLs. The init subscription holds its disposable
 * in BaseViewModel's compositeDisposable and hands each pair to the main thread.
 */
package com.melterio.quaberex.presentation.field.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.repository.LocationRepository
import app.quaberex.util.plusAssign

class FieldViewModel(
    private val locationUseCase: LocationRepository
) : BaseViewModel() {
    internal val locationLiveData = MutableLiveData<Pair<Double, Double>>()

    init {
        compositeDisposable += locationUseCase.rxLocation.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { locationLiveData.value = it },
                Throwable::printStackTrace
            )
    }

    // Appends the current location as query parameters unless the URL already carries them.
    internal fun setMemIdAndSessionId(url: String): String {
        var next = url
        if (url.endsWith("?").not()) {
            next += "?"
        }
        if (url.contains("lat").not() && url.contains("lng").not()) {
            next = "${next}lat=${locationLiveData.value?.first}&"
            next = "${next}lng=${locationLiveData.value?.second}&"
            next += "radius=3"
        }
        return next
    }
}
