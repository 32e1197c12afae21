/*
 * Creates a PopupRepository from its single dependency, resolved by type through the given Koin
 * scope.
 */
package app.di

import app.repository.PopupRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PopupRepositoryFactory: (Scope, ParametersHolder) -> PopupRepository = { factoryScope, _ ->
    PopupRepository(factoryScope.get())
}
