package app.di

import android.content.Context
import app.repository.AppConfigRepository
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.api.SettingService
import com.melterio.quaberex.data.api.TimeService
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

internal object MemberSettingDefinition : Function2<Scope, a_2, AppConfigRepository> {
  /**
   * Supplies AppConfigRepository from five type lookups in constructor order: Context,
   * SettingService, PreferenceStore, TimeService, MemberService.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): AppConfigRepository = AppConfigRepository(scope.get(Context::class, null, null),
          scope.get(SettingService::class, null, null),
          scope.get(PreferenceStore::class, null, null),
          scope.get(TimeService::class, null, null),
          scope.get(MemberService::class, null, null))
}
