/*
 * Creates a CouponDetailViewModel from a Koin scope using only CouponRepository and
 * AppConfigRepository, both resolved by type. Unlike the add-coupon factory, it passes no Context.
 */
package app.di

import app.repository.AppConfigRepository
import app.repository.CouponRepository
import com.melterio.quaberex.presentation.couponDetail.viewModel.CouponDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CouponDetailViewModelFactory : (Scope, ParametersHolder) -> CouponDetailViewModel {
    /**
     * Injection parameters are accepted but never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CouponDetailViewModel =
        CouponDetailViewModel(
            couponUseCase = scope.get<CouponRepository>(),
            settingUseCase = scope.get<AppConfigRepository>(),
        )
}
