package app.di

import app.repository.SmartScoreRepository
import com.melterio.quaberex.data.api.SSService
import h20.a_2
import org.koin.core.scope.Scope

internal object SSDefinition : Function2<Scope, a_2, SmartScoreRepository> {
  /**
   * Supplies SmartScoreRepository from the unqualified SSService binding.
   */
  override fun invoke(scope: Scope, it: a_2): SmartScoreRepository = SmartScoreRepository(scope.get(SSService::class, null, null))
}
