/*
 * Builds QuaberexPassRepository for Koin from the local RxSharedPreferences and the remote
 * QuaberexPassService, both resolved from the same scope by type with null qualifier and
 * parameters.
 */
package app.di

import app.repository.QuaberexPassRepository
import com.melterio.quaberex.data.api.QuaberexPassService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Each lookup throws if its type has no definition in reach of the scope.
 */
internal object QuaberexPassDefinition : Function2<Scope, ParametersHolder, QuaberexPassRepository> {
  /**
   * RxSharedPreferences comes first, then QuaberexPassService, following the constructor's positional
   * parameter order.
   */
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): QuaberexPassRepository = QuaberexPassRepository(scope.get(RxSharedPreferences::class, null, null),scope.get(
          QuaberexPassService::class, null, null))
}
