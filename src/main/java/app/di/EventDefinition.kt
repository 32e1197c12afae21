package app.di

import android.content.Context
import app.repository.QuaberexEventTracker
import com.melterio.quaberex.data.api.quaberexEventService
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

internal object EventDefinition : Function2<Scope, a_2, QuaberexEventTracker> {
  /**
   * Tracker is built from Context, quaberexEventService and PreferenceStore, each resolved by
   * type with no qualifier.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): QuaberexEventTracker = QuaberexEventTracker(scope.get(Context::class, null, null), scope.get(
          quaberexEventService::class, null, null),
          scope.get(PreferenceStore::class, null, null)
  )
}
