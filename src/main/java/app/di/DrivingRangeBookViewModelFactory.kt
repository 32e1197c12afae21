/*
 * Koin factory lambda that returns a new DrivingRangeBookViewModel through its empty constructor,
 * taking nothing from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.drivingRangeBook.viewModel.DrivingRangeBookViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DrivingRangeBookViewModelFactory: Function2<Scope, ParametersHolder, DrivingRangeBookViewModel> =
  { scope, params ->
    DrivingRangeBookViewModel(
    )
  }
