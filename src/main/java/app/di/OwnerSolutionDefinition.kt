/*
 * Builds OwnerSolutionRepository for Koin, resolving its only dependency, OwnerSolutionService,
 * from the scope by type with no qualifier.
 */
package app.di

import app.repository.OwnerSolutionRepository
import com.melterio.quaberex.data.api.OwnerSolutionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OwnerSolutionDefinition : Function2<Scope, ParametersHolder,
        OwnerSolutionRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): OwnerSolutionRepository =
      OwnerSolutionRepository(scope.get(OwnerSolutionService::class, null, null))
}
