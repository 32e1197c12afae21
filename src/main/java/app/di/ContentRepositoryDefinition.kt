/*
 * Builds a ContentRepository for Koin from the ContentService found in the calling scope.
 */
package app.di

import com.melterio.quaberex.data.api.ContentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ContentRepository

internal object ContentRepositoryDefinition : Function2<Scope, ParametersHolder, ContentRepository> {
  /**
   * Call parameters are ignored, and a ContentService missing from the scope makes resolution fail
   * here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ContentRepository = ContentRepository(
    contentService = scope.get<ContentService>(),
  )
}
