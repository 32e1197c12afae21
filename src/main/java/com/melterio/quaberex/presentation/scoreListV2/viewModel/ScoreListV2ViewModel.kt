/*
 * Exposes the location stream of the injected LocationRepository as a read-through property.
 */
package com.melterio.quaberex.presentation.scoreListV2.viewModel

import com.melterio.quaberex.common.BaseViewModel
import app.repository.LocationRepository

class ScoreListV2ViewModel(private val locationUseCase: LocationRepository) : BaseViewModel() {
    val location get() = locationUseCase.rxLocation
}
