/*
 * Creates a DrivingRangeDetailViewModel for Koin from six dependencies, each pulled from the scope
 * by the type Kotlin infers for its constructor slot.
 */
package app.di

import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DrivingRangeDetailViewModelFactory: Function2<Scope, ParametersHolder, DrivingRangeDetailViewModel> =
  { scope, params ->
    DrivingRangeDetailViewModel(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
