/*
 * Builds an AddCouponViewModel from a Koin scope by resolving Context and CouponRepository by
 * type, and ignores the injection parameters.
 */
package app.di

import android.content.Context
import app.repository.CouponRepository
import com.melterio.quaberex.presentation.addCoupon.viewModel.AddCouponViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddCouponViewModelFactory : (Scope, ParametersHolder) -> AddCouponViewModel {
    /**
     * Each call constructs a new view model. A missing binding for either type makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddCouponViewModel =
        AddCouponViewModel(
            context = scope.get<Context>(),
            couponUseCase = scope.get<CouponRepository>(),
        )
}
