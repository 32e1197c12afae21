/*
 * Creates a new CouponListViewModel on each invoke, taking all six constructor arguments from the
 * Koin scope by type and ignoring the ParametersHolder.
 */
package app.di

import com.melterio.quaberex.presentation.couponList.viewModel.CouponListViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object CouponListViewModelDefinition : (Scope, ParametersHolder) -> CouponListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CouponListViewModel {
        // Creation throws if the scope has no definition for any one of these types.
        return CouponListViewModel(
            context = scope.get(),
            paymentUseCase = scope.get(),
            couponUseCase = scope.get(),
            settingUseCase = scope.get(),
            locationUseCase = scope.get(),
            quaberexPassUseCase = scope.get()
        )
    }
}
