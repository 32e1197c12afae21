/*
 * Builds GolfClubRepository for Koin from RxSharedPreferences and GolfClubService, each looked up
 * in the scope by type with a null qualifier and no parameters.
 */
package app.di

import app.repository.GolfClubRepository
import com.melterio.quaberex.data.api.GolfClubService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Takes a Scope and a ParametersHolder and returns the repository, which is the same shape as a
 * Koin definition lambda.
 */
internal object GolfClubDefinition : Function2<Scope, ParametersHolder, GolfClubRepository> {
  /**
   * RxSharedPreferences comes before GolfClubService here, matching the repository constructor's
   * parameter order.
   */
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): GolfClubRepository = GolfClubRepository(scope.get(RxSharedPreferences::class, null, null),scope.get(
          GolfClubService::class, null, null))
}
