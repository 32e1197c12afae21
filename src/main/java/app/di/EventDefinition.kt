package app.di

import android.content.Context
import app.repository.QuaberexEventTracker
import com.melterio.quaberex.data.api.quaberexEventService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

internal object EventDefinition : Function2<Scope, ParametersHolder, QuaberexEventTracker> {
  /**
   * Tracker is built from Context, quaberexEventService and RxSharedPreferences, each resolved by
   * type with no qualifier.
   */
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): QuaberexEventTracker = QuaberexEventTracker(scope.get(Context::class, null, null), scope.get(
          quaberexEventService::class, null, null),
          scope.get(RxSharedPreferences::class, null, null)
  )
}
