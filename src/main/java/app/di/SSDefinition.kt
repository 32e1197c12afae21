/*
 * Koin definition that builds SmartScoreRepository from the SSService resolved by type from the
 * calling scope.
 */
package app.di

import app.repository.SmartScoreRepository
import com.melterio.quaberex.data.api.SSService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SSDefinition : Function2<Scope, ParametersHolder, SmartScoreRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): SmartScoreRepository = SmartScoreRepository(scope.get(SSService::class, null, null))
}
