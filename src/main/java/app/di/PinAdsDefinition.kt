package app.di

import app.repository.PinAdRepository
import com.melterio.quaberex.data.api.PinAdsService
import h20.a_2
import org.koin.core.scope.Scope

internal object PinAdsDefinition : Function2<Scope, a_2, PinAdRepository> {
  /**
   * Resolves the default PinAdsService binding with no qualifier or parameters.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): PinAdRepository = PinAdRepository(scope.get(PinAdsService::class, null, null))
}
