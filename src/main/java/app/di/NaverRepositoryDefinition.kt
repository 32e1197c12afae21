package app.di

import android.content.Context
import com.melterio.quaberex.data.api.NaverService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.LocationRepository

/**
 * Provides the location repository, built from (Context, NaverService, RxSharedPreferences).
 */
internal object NaverRepositoryDefinition : Function2<Scope, ParametersHolder, LocationRepository> {
  /**
   * Call parameters are unused. Context, NaverService and RxSharedPreferences must already be
   * registered in the scope, or resolution fails here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LocationRepository = LocationRepository(
    context = scope.get<Context>(),
    api = scope.get<NaverService>(),
    preferenceStore = scope.get<RxSharedPreferences>(),
  )
}
