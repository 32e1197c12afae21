/*
 * Koin definition that produces CouponRepository from the CouponService found in the scope by
 * type, without a qualifier.
 */
package app.di

import app.repository.CouponRepository
import com.melterio.quaberex.data.api.CouponService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CouponDefinition : Function2<Scope, ParametersHolder, CouponRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): CouponRepository = CouponRepository(scope.get(CouponService::class, null, null))
}
