/*
 * Koin definition that builds a LocationViewModel from a Context and a LocationRepository, each
 * resolved from the scope on every call.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.location.viewModel.LocationViewModel
import app.repository.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationViewModelDefinition : Function2<Scope, ParametersHolder, LocationViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationViewModel {
        // Both lookups finish before the constructor runs, and either one failing aborts
        // construction.
        return LocationViewModel(
            scope.get<Context>(),
            scope.get<LocationRepository>(),
        )
    }
}
