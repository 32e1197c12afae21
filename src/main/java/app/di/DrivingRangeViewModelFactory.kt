package app.di

import com.melterio.quaberex.presentation.drivingRange.viewModel.DrivingRangeViewModel
import app.repository.LocationRepository
import h20.a_2
import org.koin.core.scope.Scope

/**
 * Koin factory function; each call builds a new view model and resolves LocationRepository from
 * the given scope.
 */
object DrivingRangeViewModelFactory: Function2<Scope, a_2, DrivingRangeViewModel> {
    override fun invoke(p1: Scope, p2: a_2): DrivingRangeViewModel {
        return DrivingRangeViewModel(
            locationUseCase = p1.get<LocationRepository>()
        )
    }
}
