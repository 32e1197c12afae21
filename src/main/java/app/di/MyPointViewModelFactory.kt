/*
 * Creates a MyPointViewModel for Koin; its five constructor arguments are each resolved from the
 * scope by their inferred types.
 */
package app.di

import com.melterio.quaberex.presentation.myPoint.viewModel.MyPointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MyPointViewModelFactory: Function2<Scope, ParametersHolder, MyPointViewModel> =
  { scope, params ->
    MyPointViewModel(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
