/*
 * Creates a MapDrivingRangeFilterBottomSheetViewModel with its no-argument constructor, so nothing
 * is resolved from the scope or parameters.
 */
package app.di

import com.melterio.quaberex.presentation.main.map.viewModel.MapDrivingRangeFilterBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MapDrivingRangeFilterBottomSheetViewModelDefinition: Scope.(ParametersHolder) -> MapDrivingRangeFilterBottomSheetViewModel = {
    MapDrivingRangeFilterBottomSheetViewModel()
}
