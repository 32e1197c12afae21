/*
 * View model that hands the repository's Rx location lookup straight through as a Single of two
 * doubles.
 */
package com.melterio.quaberex.presentation.subscribePass.viewModel

import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.Single
import app.repository.LocationRepository

class SubscribePassVideModel(private val locationUseCase: LocationRepository) : BaseViewModel() {

    fun getLocation(): Single<Pair<Double, Double>> {
        // Returns the repository's Single unchanged, so the caller chooses when to subscribe and
        // on which schedulers.
        return locationUseCase.getRxLocation()
    }
}
