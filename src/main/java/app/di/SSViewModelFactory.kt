/*
 * Koin factory returning a new SSViewModel built from three dependencies resolved out of the
 * scope.
 */
package app.di

import com.melterio.quaberex.presentation.ss.viewModel.SSViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SSViewModelFactory: Function2<Scope, ParametersHolder, SSViewModel> =
  { scope, params ->
    SSViewModel(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
