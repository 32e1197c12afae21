package app.di

import com.melterio.quaberex.presentation.paymentList.viewModel.PaymentListViewModel

object PaymentListViewModelFactory : Function2<k20.a_2, h20.a_2, PaymentListViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): PaymentListViewModel {
        // Must pass exactly three scope lookups, one per constructor parameter, by type.
        return PaymentListViewModel(scope.get(), scope.get(), scope.get())
    }
}
