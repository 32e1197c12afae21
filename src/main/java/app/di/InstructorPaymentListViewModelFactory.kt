/*
 * Builds an InstructorPaymentListViewModel from a Koin scope by resolving Context, three
 * repositories and RxSharedPreferences by type, without qualifiers and without reading the
 * injection parameters.
 */
package app.di

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.PaymentRepository
import com.melterio.quaberex.presentation.instructorPaymentList.viewModel.InstructorPaymentListViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Keeps no fields, so it can be invoked repeatedly with one new view model per call. The lookups
 * run in argument order and stop at the first missing binding.
 */
internal object InstructorPaymentListViewModelFactory :
    (Scope, ParametersHolder) -> InstructorPaymentListViewModel {
    /**
     * Performs five by-type lookups. InquiryRepository fills lessonInquiryRepository, and the
     * unqualified RxSharedPreferences gets whatever binding that type has in the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InstructorPaymentListViewModel =
        InstructorPaymentListViewModel(
            context = scope.get<Context>(),
            paymentUseCase = scope.get<PaymentRepository>(),
            inquiryUseCase = scope.get<InquiryRepository>(),
            settingUseCase = scope.get<AppConfigRepository>(),
            rxSharedPreferences = scope.get<RxSharedPreferences>(),
        )
}
