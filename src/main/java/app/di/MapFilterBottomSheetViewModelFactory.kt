/*
 * Koin factory that builds a MapFilterBottomSheetViewModel with its single dependency looked up in
 * the given scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.main.map.viewModel.MapFilterBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MapFilterBottomSheetViewModelFactory: Function2<Scope, ParametersHolder, MapFilterBottomSheetViewModel> =
  { scope, params ->
    MapFilterBottomSheetViewModel(
      scope.get()
    )
  }
