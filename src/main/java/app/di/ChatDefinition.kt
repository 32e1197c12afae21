/*
 * Builds ChatRepository for Koin by resolving Context, ChatService and SendBirdService from the
 * calling scope, passed in constructor order.
 */
package app.di

import android.content.Context
import app.repository.ChatRepository
import com.melterio.quaberex.data.api.ChatService
import com.melterio.quaberex.data.api.SendBirdService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatDefinition : Function2<Scope, ParametersHolder, ChatRepository> {
  /**
   * Each scope.get throws if the scope has no definition for that type, so all three types must be
   * registered before this runs.
   */
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): ChatRepository = ChatRepository(scope.get(Context::class, null, null), scope.get(
          ChatService::class, null, null), scope.get(SendBirdService::class, null, null))
}
