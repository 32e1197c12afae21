/*
 * Builds a GolfClubDetailViewModel for Koin, passing the scope's Context plus the
 * GolfClubRepository and AppConfigRepository singletons that CoreModule registers.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.golfClubDetail.viewModel.GolfClubDetailViewModel
import org.koin.core.parameter.ParametersHolder
import app.repository.AppConfigRepository
import app.repository.GolfClubRepository
import org.koin.core.scope.Scope

/**
 * Arguments go in constructor order, and injection parameters are never read.
 */
val GolfClubDetailViewModelDefinition: Scope.(ParametersHolder) -> GolfClubDetailViewModel = {
    GolfClubDetailViewModel(
        get<Context>(),
        get<GolfClubRepository>(),
        get<AppConfigRepository>()
    )
}
