/*
 * Koin definition that builds a PaymentNoticeViewModel with an AppConfigRepository taken from the
 * scope.
 */
package app.di

import com.melterio.quaberex.presentation.paymentNotice.viewModel.PaymentNoticeViewModel
import app.repository.AppConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentNoticeViewModelFactory : Function2<Scope, ParametersHolder, PaymentNoticeViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentNoticeViewModel {
        // The get call throws if no AppConfigRepository definition is visible from p1.
        return PaymentNoticeViewModel(
            settingUseCase = p1.get<AppConfigRepository>()
        )
    }
}
