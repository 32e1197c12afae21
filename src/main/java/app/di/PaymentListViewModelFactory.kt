/*
 * Creates a PaymentListViewModel whose three dependencies are fetched from the Koin scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.paymentList.viewModel.PaymentListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentListViewModelFactory : Function2<Scope, ParametersHolder, PaymentListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentListViewModel {
        // A fresh view model is returned on each call.
        return PaymentListViewModel(scope.get(), scope.get(), scope.get())
    }
}
