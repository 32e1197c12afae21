/*
 * Builds a CouponRefundViewModel from four dependencies resolved in the scope. The type for each
 * scope.get() is inferred from its named constructor parameter, so no caller-supplied parameters
 * are read.
 */
package app.di

import com.melterio.quaberex.presentation.couponRefund.viewModel.CouponRefundViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object CouponRefundViewModelDefinition : (Scope, ParametersHolder) -> CouponRefundViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CouponRefundViewModel {
        return CouponRefundViewModel(
            context = scope.get(),
            paymentUseCase = scope.get(),
            couponUseCase = scope.get(),
            bookUseCase = scope.get()
        )
    }
}
