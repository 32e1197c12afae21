/*
 * Builds ScoreRepository for Koin from Context, ScoreService and FileService, resolved by type
 * from the scope and passed in constructor order.
 */
package app.di

import android.content.Context
import app.repository.ScoreRepository
import com.melterio.quaberex.data.api.FileService
import com.melterio.quaberex.data.api.ScoreService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScoreFileDefinition : Function2<Scope, ParametersHolder, ScoreRepository> {
  /**
   * Any of the three lookups throws if its type is not registered.
   */
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): ScoreRepository = ScoreRepository(scope.get(Context::class, null, null), scope.get(
          ScoreService::class, null, null),scope.get(FileService::class, null, null))
}
