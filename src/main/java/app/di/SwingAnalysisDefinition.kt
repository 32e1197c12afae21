package app.di

import app.repository.SwingAnalysisRepository
import com.melterio.quaberex.data.api.SwingAnalysisService
import h20.a_2
import org.koin.core.scope.Scope

internal object SwingAnalysisDefinition : Function2<Scope, a_2, SwingAnalysisRepository> {
  /**
   * Resolves SwingAnalysisService by type alone, and Koin throws at this call if it is not
   * declared.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): SwingAnalysisRepository = SwingAnalysisRepository(scope.get(
          SwingAnalysisService::class, null, null))
}
