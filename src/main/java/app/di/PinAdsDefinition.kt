/*
 * Koin definition that builds PinAdRepository from the PinAdsService looked up by type in the
 * calling scope.
 */
package app.di

import app.repository.PinAdRepository
import com.melterio.quaberex.data.api.PinAdsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PinAdsDefinition : Function2<Scope, ParametersHolder, PinAdRepository> {
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): PinAdRepository = PinAdRepository(scope.get(PinAdsService::class, null, null))
}
