package app.di

import android.content.Context
import com.melterio.quaberex.presentation.mapDetail.viewModel.MapDetailViewModel
import app.repository.LocationRepository
import app.repository.NaverRepository
import h20.a_2
import org.koin.core.scope.Scope

object MapDetailViewModelFactory: Function2<Scope, a_2, MapDetailViewModel> {
    override fun invoke(p1: Scope, p2: a_2): MapDetailViewModel {
        // Context, LocationRepository and NaverRepository all come from p1; if any has no
        // definition, get throws during creation.
        return MapDetailViewModel(
            context = p1.get<Context>(),
            locationUseCase = p1.get<LocationRepository>(),
            mapUseCase = p1.get<NaverRepository>()
        )
    }
}
