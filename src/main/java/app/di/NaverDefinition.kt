/*
 * Koin definition that builds NaverRepository from the single NaverService resolved by type from
 * the calling scope.
 */
package app.di

import app.repository.NaverRepository
import com.melterio.quaberex.data.api.NaverService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NaverDefinition : Function2<Scope, ParametersHolder, NaverRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): NaverRepository = NaverRepository(scope.get(NaverService::class, null, null))
}
