package app.di

import app.repository.OwnerSolutionRepository
import com.melterio.quaberex.data.api.OwnerSolutionService
import h20.a_2
import org.koin.core.scope.Scope

internal object OwnerSolutionDefinition : Function2<Scope, a_2,
        OwnerSolutionRepository> {
  /**
   * The only dependency is the unqualified OwnerSolutionService binding, and no parameters are
   * forwarded.
   */
  override fun invoke(scope: Scope, it: a_2): OwnerSolutionRepository =
      OwnerSolutionRepository(scope.get(OwnerSolutionService::class, null, null))
}
