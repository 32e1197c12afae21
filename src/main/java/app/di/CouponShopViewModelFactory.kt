package app.di

import com.melterio.quaberex.presentation.couponShop.viewModel.CouponShopViewModel

object CouponShopViewModelFactory : Function2<k20.a_2, h20.a_2, CouponShopViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): CouponShopViewModel {
        // Three scope lookups; adding a constructor parameter needs another get here.
        return CouponShopViewModel(scope.get(), scope.get(), scope.get())
    }
}
