package app.di

import android.content.Context
import app.repository.ScoreRepository
import com.melterio.quaberex.data.api.FileService
import com.melterio.quaberex.data.api.ScoreService
import h20.a_2
import org.koin.core.scope.Scope

internal object ScoreFileDefinition : Function2<Scope, a_2, ScoreRepository> {
  /**
   * Context comes first, then ScoreService and FileService, matching the ScoreRepository
   * constructor's positional order.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): ScoreRepository = ScoreRepository(scope.get(Context::class, null, null), scope.get(
          ScoreService::class, null, null),scope.get(FileService::class, null, null))
}
