package app.di

import com.melterio.quaberex.presentation.mapSearch.viewModel.MapSearchViewModel
import app.repository.AppConfigRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.SearchHistoryRepository
import app.repository.TrackingRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore
import kotlin.jvm.functions.Function2

object MapSearchViewModelFactory: Function2<Scope, a_2, MapSearchViewModel> {
    override fun invoke(p1: Scope, p2: a_2): MapSearchViewModel {
        // Seven lookups run on every creation; if any type has no definition in p1, the whole
        // construction throws, so all of them must be registered where this factory runs.
        return MapSearchViewModel(
            quaberexRepository = p1.get<QuaberexRepository>(),
            lessonUseCase = p1.get<LessonUseCase>(),
            locationRepository = p1.get<LocationRepository>(),
            searchHistoryRepository = p1.get<SearchHistoryRepository>(),
            trackingRepository = p1.get<TrackingRepository>(),
            appConfigRepository = p1.get<AppConfigRepository>(),
            preferenceStore = p1.get<PreferenceStore>()
         )
    }
}
