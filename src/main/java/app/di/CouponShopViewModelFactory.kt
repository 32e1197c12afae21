/*
 * Creates a CouponShopViewModel whose three dependencies all come from the Koin scope passed in.
 */
package app.di

import com.melterio.quaberex.presentation.couponShop.viewModel.CouponShopViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CouponShopViewModelFactory : Function2<Scope, ParametersHolder, CouponShopViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CouponShopViewModel {
        // Each call yields a new instance.
        return CouponShopViewModel(scope.get(), scope.get(), scope.get())
    }
}
