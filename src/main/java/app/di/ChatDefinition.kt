package app.di

import android.content.Context
import app.repository.ChatRepository
import com.melterio.quaberex.data.api.ChatService
import com.melterio.quaberex.data.api.SendBirdService
import h20.a_2
import org.koin.core.scope.Scope

internal object ChatDefinition : Function2<Scope, a_2, ChatRepository> {
  /**
   * Needs an Android Context plus both ChatService and SendBirdService, and a missing binding
   * fails resolution.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): ChatRepository = ChatRepository(scope.get(Context::class, null, null), scope.get(
          ChatService::class, null, null), scope.get(SendBirdService::class, null, null))
}
