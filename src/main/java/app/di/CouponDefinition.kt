package app.di

import app.repository.CouponRepository
import com.melterio.quaberex.data.api.CouponService
import h20.a_2
import org.koin.core.scope.Scope

/**
 * Resolves the unqualified CouponService binding. Koin throws here if none is registered.
 */
internal object CouponDefinition : Function2<Scope, a_2, CouponRepository> {
  override fun invoke(scope: Scope, it: a_2): CouponRepository = CouponRepository(scope.get(CouponService::class, null, null))
}
