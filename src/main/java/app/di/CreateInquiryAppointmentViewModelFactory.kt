package app.di

import com.melterio.quaberex.presentation.createInquiryAppointment.viewModel.CreateInquiryAppointmentViewModel

object CreateInquiryAppointmentViewModelFactory : Function2<k20.a_2, h20.a_2, CreateInquiryAppointmentViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): CreateInquiryAppointmentViewModel {
        // Four lookups fill the constructor in order; each resolves the type its parameter
        // declares.
        return CreateInquiryAppointmentViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
