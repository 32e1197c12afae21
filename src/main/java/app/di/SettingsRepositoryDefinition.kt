/*
 * Builds a PreferenceRepository for Koin, handing it both the reactive RxSharedPreferences and a
 * plain SharedPreferences taken from the scope.
 */
package app.di

import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.PreferenceRepository

/**
 * Provides the preference repository, built from the RxSharedPreferences and SharedPreferences.
 */
internal object SettingsRepositoryDefinition : Function2<Scope, ParametersHolder, PreferenceRepository> {
  /**
   * Parameters are unused, and both preference objects must already be registered, or resolution
   * fails before construction.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceRepository = PreferenceRepository(
    rxSharedPreferences = scope.get<RxSharedPreferences>(),
    preferences = scope.get<SharedPreferences>(),
  )
}
