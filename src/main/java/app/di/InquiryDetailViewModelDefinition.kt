/*
 * Creates an InquiryDetailViewModel, passing five scope lookups whose types Kotlin infers from the
 * constructor's parameters, in declaration order.
 */
package app.di

import com.melterio.quaberex.presentation.inquiryDetail.viewModel.InquiryDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InquiryDetailViewModelDefinition: Scope.(ParametersHolder) -> InquiryDetailViewModel = {
    InquiryDetailViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
