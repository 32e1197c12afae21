/*
 * Constructs an InquiryDetailAddressListViewModel from five dependencies resolved out of the Koin
 * scope, including context and rxSharedPreferences; nothing is read from the ParametersHolder.
 */
package app.di

import com.melterio.quaberex.presentation.inquiryDetailAddressList.viewModel.InquiryDetailAddressListViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object InquiryDetailAddressListViewModelDefinition : (Scope, ParametersHolder) -> InquiryDetailAddressListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InquiryDetailAddressListViewModel {
        // Each invoke returns a new instance; whether it is shared depends on how this definition
        // is registered.
        return InquiryDetailAddressListViewModel(
            context = scope.get(),
            lessonUseCase = scope.get(),
            inquiryUseCase = scope.get(),
            settingUseCase = scope.get(),
            rxSharedPreferences = scope.get()
        )
    }
}
