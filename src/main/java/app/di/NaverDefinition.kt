package app.di

import app.repository.NaverRepository
import com.melterio.quaberex.data.api.NaverService
import h20.a_2
import org.koin.core.scope.Scope

internal object NaverDefinition : Function2<Scope, a_2, NaverRepository> {
  /**
   * Uses the default NaverService binding, looked up again each time this definition runs.
   */
  override fun invoke(scope: Scope, it: a_2): NaverRepository = NaverRepository(scope.get(NaverService::class, null, null))
}
