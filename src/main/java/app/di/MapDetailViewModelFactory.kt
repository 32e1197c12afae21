/*
 * Creates a MapDetailViewModel for Koin from a Context, a LocationRepository and a NaverRepository
 * resolved out of the given scope.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.mapDetail.viewModel.MapDetailViewModel
import app.repository.LocationRepository
import app.repository.NaverRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapDetailViewModelFactory: Function2<Scope, ParametersHolder, MapDetailViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MapDetailViewModel {
        // NaverRepository is passed as mapUseCase. All three lookups must succeed before an
        // instance is returned.
        return MapDetailViewModel(
            context = p1.get<Context>(),
            locationUseCase = p1.get<LocationRepository>(),
            mapUseCase = p1.get<NaverRepository>()
        )
    }
}
