package app.di

import app.repository.QuaberexPassRepository
import com.melterio.quaberex.data.api.QuaberexPassService
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

internal object QuaberexPassDefinition : Function2<Scope, a_2, QuaberexPassRepository> {
  /**
   * PreferenceStore comes first, then QuaberexPassService, following the constructor's positional
   * parameter order.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): QuaberexPassRepository = QuaberexPassRepository(scope.get(PreferenceStore::class, null, null),scope.get(
          QuaberexPassService::class, null, null))
}
