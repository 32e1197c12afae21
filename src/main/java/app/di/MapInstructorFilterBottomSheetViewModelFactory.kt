/*
 * Koin factory that builds a MapInstructorFilterBottomSheetViewModel through its no-argument
 * constructor, so creating it needs no scope lookups.
 */
package app.di

import com.melterio.quaberex.presentation.main.map.viewModel.MapInstructorFilterBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MapInstructorFilterBottomSheetViewModelFactory: Function2<Scope, ParametersHolder, MapInstructorFilterBottomSheetViewModel> =
  { scope, params ->
    MapInstructorFilterBottomSheetViewModel(
    )
  }
