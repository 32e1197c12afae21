/*
 * Koin factory that creates a CreateInquiryAppointmentFeedbackViewModel on each call, resolving
 * its three constructor arguments from the given scope by the type of each parameter.
 */
package app.di

import com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.viewModel.CreateInquiryAppointmentFeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CreateInquiryAppointmentFeedbackViewModelFactory: Function2<Scope, ParametersHolder, CreateInquiryAppointmentFeedbackViewModel> =
  { scope, params ->
    CreateInquiryAppointmentFeedbackViewModel(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
