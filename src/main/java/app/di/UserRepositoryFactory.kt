/*
 * Builds a LoginRepository, resolving its four constructor arguments by type from the Koin scope;
 * any passed parameters are ignored.
 */
package app.di

import app.repository.LoginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val UserRepositoryFactory: (Scope, ParametersHolder) -> LoginRepository = { factoryScope, _ ->
    LoginRepository(factoryScope.get(), factoryScope.get(), factoryScope.get(), factoryScope.get())
}
