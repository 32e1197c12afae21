/*
 * Wires QuaberexRepository for Koin by resolving ten dependencies by type from one scope. The DAOs
 * sit between the services rather than in a group, because every argument is positional and must
 * follow the constructor's order. Every lookup runs each time this definition is invoked.
 */
package app.di

import app.repository.QuaberexRepository
import com.melterio.quaberex.data.api.QuaberexService
import com.melterio.quaberex.data.api.MemberService
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.data.api.SettingService
import com.melterio.quaberex.data.api.ShopEventService
import com.melterio.quaberex.data.api.StaticService
import com.melterio.quaberex.data.api.TimeService
import com.melterio.quaberex.data.db.dao.LikeShopDao
import com.melterio.quaberex.data.db.dao.TalriZoDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Builds QuaberexRepository from RxSharedPreferences, seven API services and two shop DAOs.
 */
internal object ShopDefinition : Function2<Scope, ParametersHolder, QuaberexRepository> {
  /**
   * The order is RxSharedPreferences, QuaberexService, PostService, TalriZoDao, TimeService,
   * MemberService, SettingService, LikeShopDao, ShopEventService and StaticService. Every get
   * passes a null qualifier and null parameters, so each type needs an unqualified definition
   * visible from this scope. A missing one throws when the repository is requested.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): QuaberexRepository = QuaberexRepository(scope.get(RxSharedPreferences::class, null, null),
            scope.get(QuaberexService::class, null, null),
            scope.get(PostService::class, null, null),
            scope.get(TalriZoDao::class, null, null),scope.get(TimeService::class, null, null),
            scope.get(MemberService::class, null, null),scope.get(SettingService::class, null, null),
            scope.get(LikeShopDao::class, null, null),
            scope.get(ShopEventService::class, null, null),scope.get(StaticService::class, null, null))
}
