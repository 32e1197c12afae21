/*
 * Creates an InstructorProfileViewModel for Koin by resolving eleven dependencies from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.main.instructorProfile.viewModel.InstructorProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get() infers its type from the constructor parameter at that position, so adding a
 * parameter means adding one more get() here.
 */
val InstructorProfileViewModelFactory: Function2<Scope, ParametersHolder, InstructorProfileViewModel> =
  { scope, params ->
    InstructorProfileViewModel(
      scope.get(),
      scope.get(),
      scope.get(),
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
