/*
 * Creates a NearViewModel for Koin from eight scope lookups; Koin throws if any of those types has
 * no registered definition.
 */
package app.di

import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NearViewModelFactory: Function2<Scope, ParametersHolder, NearViewModel> =
  { scope, params ->
    NearViewModel(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
