/*
 * Koin definition that assembles a MapSearchViewModel from seven dependencies, all resolved by
 * type from the scope given to invoke and passed by name into the constructor.
 */
package app.di

import com.melterio.quaberex.presentation.mapSearch.viewModel.MapSearchViewModel
import app.repository.AppConfigRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.SearchHistoryRepository
import app.repository.TrackingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object MapSearchViewModelFactory: Function2<Scope, ParametersHolder, MapSearchViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MapSearchViewModel {
        // The gets run top to bottom, QuaberexRepository first and RxSharedPreferences last. A
        // failure at any step throws before the constructor runs, so no partly built view model is
        // returned.
        return MapSearchViewModel(
            shopUseCase = p1.get<QuaberexRepository>(),
            lessonUseCase = p1.get<LessonUseCase>(),
            locationUseCase = p1.get<LocationRepository>(),
            historyUseCase = p1.get<SearchHistoryRepository>(),
            statUseCase = p1.get<TrackingRepository>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            rxSharedPreferences = p1.get<RxSharedPreferences>()
         )
    }
}
