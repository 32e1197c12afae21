/*
 * Koin factory lambda creating a NoticeRepository from two scope-resolved dependencies; injection
 * parameters are ignored.
 */
package app.di

import app.repository.NoticeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NoticeRepositoryFactory: (Scope, ParametersHolder) -> NoticeRepository = { factoryScope, _ ->
    NoticeRepository(factoryScope.get(), factoryScope.get())
}
