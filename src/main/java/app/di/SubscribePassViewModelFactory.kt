/*
 * Gives Koin a SubscribePassVideModel built around a LocationRepository resolved from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.subscribePass.viewModel.SubscribePassVideModel
import app.repository.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscribePassViewModelFactory: Function2<Scope, ParametersHolder, SubscribePassVideModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SubscribePassVideModel {
        // Only LocationRepository has to be registered for this definition to resolve, and each
        // call builds a new instance.
        return SubscribePassVideModel(
            locationUseCase = p1.get<LocationRepository>()
        )
    }
}
