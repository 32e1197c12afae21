/*
 * Builds an InquiryDetailInfoViewModel from one dependency looked up in the Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.inquiryDetailInfo.viewModel.InquiryDetailInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InquiryDetailInfoViewModelFactory : Function2<Scope, ParametersHolder, InquiryDetailInfoViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InquiryDetailInfoViewModel {
        // The single get infers its type from the constructor parameter.
        return InquiryDetailInfoViewModel(scope.get())
    }
}
