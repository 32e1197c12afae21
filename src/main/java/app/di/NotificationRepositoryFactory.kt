/*
 * Creates a NotificationRepository from one dependency Koin resolves by type; any call-time
 * parameters are ignored.
 */
package app.di

import app.repository.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NotificationRepositoryFactory: (Scope, ParametersHolder) -> NotificationRepository = { factoryScope, _ ->
    NotificationRepository(factoryScope.get())
}
