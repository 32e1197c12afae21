/*
 * Koin definition that builds a DrivingRangeViewModel whose only dependency, a LocationRepository,
 * comes from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.drivingRange.viewModel.DrivingRangeViewModel
import app.repository.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DrivingRangeViewModelFactory: Function2<Scope, ParametersHolder, DrivingRangeViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DrivingRangeViewModel {
        // Resolution fails if LocationRepository has no definition reachable from p1.
        return DrivingRangeViewModel(
            locationUseCase = p1.get<LocationRepository>()
        )
    }
}
