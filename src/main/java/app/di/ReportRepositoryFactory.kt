/*
 * Koin factory lambda returning a new ReportRepository whose one constructor argument is resolved
 * by type from the scope.
 */
package app.di

import app.repository.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReportRepositoryFactory: (Scope, ParametersHolder) -> ReportRepository = { factoryScope, _ ->
    ReportRepository(factoryScope.get())
}
