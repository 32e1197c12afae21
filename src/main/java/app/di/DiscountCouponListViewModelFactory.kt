/*
 * Builds a DiscountCouponListViewModel whose only dependency, the coupon use case, is resolved
 * from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.discountCouponList.viewModel.DiscountCouponListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiscountCouponListViewModelFactory : (Scope, ParametersHolder) -> DiscountCouponListViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DiscountCouponListViewModel {
        // Each invocation returns a fresh instance.
        return DiscountCouponListViewModel(
            couponUseCase = scope.get(),
        )
    }
}
