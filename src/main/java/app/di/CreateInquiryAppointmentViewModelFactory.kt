/*
 * Resolves four dependencies from the Koin scope and wires them into a new
 * CreateInquiryAppointmentViewModel.
 */
package app.di

import com.melterio.quaberex.presentation.createInquiryAppointment.viewModel.CreateInquiryAppointmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateInquiryAppointmentViewModelFactory : Function2<Scope, ParametersHolder, CreateInquiryAppointmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateInquiryAppointmentViewModel {
        // Type inference picks each get's type from the matching constructor parameter, so a
        // changed parameter type changes the lookup.
        return CreateInquiryAppointmentViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
