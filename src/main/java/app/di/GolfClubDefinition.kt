package app.di

import app.repository.GolfClubRepository
import com.melterio.quaberex.data.api.GolfClubService
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

internal object GolfClubDefinition : Function2<Scope, a_2, GolfClubRepository> {
  /**
   * PreferenceStore comes before GolfClubService here, matching the repository constructor's
   * parameter order.
   */
  override fun invoke(
    scope: Scope,
    it: a_2
  ): GolfClubRepository = GolfClubRepository(scope.get(PreferenceStore::class, null, null),scope.get(
          GolfClubService::class, null, null))
}
