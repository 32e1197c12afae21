/*
 * Creates a CreatePrivateJoinViewModel for Koin, filling its three constructor parameters by scope
 * lookups; a missing definition makes Koin throw at creation.
 */
package app.di

import com.melterio.quaberex.presentation.createPrivateJoin.viewModel.CreatePrivateJoinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CreatePrivateJoinViewModelFactory: Function2<Scope, ParametersHolder, CreatePrivateJoinViewModel> =
  { scope, params ->
    CreatePrivateJoinViewModel(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
