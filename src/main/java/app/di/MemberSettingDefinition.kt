/*
 * Wires AppConfigRepository for Koin by combining local sources, Context and RxSharedPreferences,
 * with the remote SettingService, TimeService and MemberService, all taken from one scope.
 */
package app.di

import android.content.Context
import app.repository.AppConfigRepository
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.api.SettingService
import com.melterio.quaberex.data.api.TimeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Implementing Function2 of Scope and ParametersHolder gives this object the shape of a Koin
 * definition lambda, so it can be passed to Koin in place of one.
 */
internal object MemberSettingDefinition : Function2<Scope, ParametersHolder, AppConfigRepository> {
  /**
   * Supplies AppConfigRepository from five type lookups in constructor order: Context,
   * SettingService, RxSharedPreferences, TimeService, MemberService.
   */
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): AppConfigRepository = AppConfigRepository(scope.get(Context::class, null, null),
          scope.get(SettingService::class, null, null),
          scope.get(RxSharedPreferences::class, null, null),
          scope.get(TimeService::class, null, null),
          scope.get(MemberService::class, null, null))
}
