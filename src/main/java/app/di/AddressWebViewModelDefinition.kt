/*
 * Builds an AddressWebViewModel for Koin, resolving lessonUseCase and rxSharedPreferences from the
 * scope by their declared types, and ignores the ParametersHolder.
 */
package app.di

import com.melterio.quaberex.presentation.addressWebView.viewModel.AddressWebViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object AddressWebViewModelDefinition : (Scope, ParametersHolder) -> AddressWebViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddressWebViewModel {
        return AddressWebViewModel(
            lessonUseCase = scope.get(),
            rxSharedPreferences = scope.get()
        )
    }
}
