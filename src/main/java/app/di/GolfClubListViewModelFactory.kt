/*
 * Koin definition for GolfClubListViewModel. Each invoke resolves five dependencies from the
 * supplied scope and passes them by name into a new instance.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.golfClubList.viewModel.GolfClubListViewModel
import app.repository.AppConfigRepository
import app.repository.GolfClubRepository
import app.repository.LocationRepository
import app.repository.PinAdRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GolfClubListViewModelFactory: Function2<Scope, ParametersHolder, GolfClubListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GolfClubListViewModel {
        // The location, golf club, pin ad and app config repositories all come from p1. The view
        // model receives whichever instance p1 yields for each type, shared or new according to
        // how that type is registered.
        return GolfClubListViewModel(
            context = p1.get<Context>(),
            locationUseCase = p1.get<LocationRepository>(),
            golfClubUseCase = p1.get<GolfClubRepository>(),
            pinAdsUseCase = p1.get<PinAdRepository>(),
            settingUseCase = p1.get<AppConfigRepository>()
        )
    }
}
