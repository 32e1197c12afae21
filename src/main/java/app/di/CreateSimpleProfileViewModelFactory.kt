/*
 * Creates a CreateSimpleProfileViewModel for Koin; the three scope.get() calls take their types
 * from the constructor's parameters, in declared order.
 */
package app.di

import com.melterio.quaberex.presentation.createSimpleProfile.viewModel.CreateSimpleProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CreateSimpleProfileViewModelFactory: Function2<Scope, ParametersHolder, CreateSimpleProfileViewModel> =
  { scope, params ->
    CreateSimpleProfileViewModel(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
