/*
 * Builds a TrackingRepository from one scope-resolved dependency; the ParametersHolder argument is
 * discarded, so injection parameters have no effect.
 */
package app.di

import app.repository.TrackingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val StatRepositoryFactory: (Scope, ParametersHolder) -> TrackingRepository = { factoryScope, _ ->
    TrackingRepository(factoryScope.get())
}
