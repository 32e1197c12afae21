/*
 * Koin definition that builds SwingAnalysisRepository from the single SwingAnalysisService
 * resolved by type, with no qualifier, from the calling scope.
 */
package app.di

import app.repository.SwingAnalysisRepository
import com.melterio.quaberex.data.api.SwingAnalysisService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SwingAnalysisDefinition : Function2<Scope, ParametersHolder, SwingAnalysisRepository> {
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): SwingAnalysisRepository = SwingAnalysisRepository(scope.get(
          SwingAnalysisService::class, null, null))
}
