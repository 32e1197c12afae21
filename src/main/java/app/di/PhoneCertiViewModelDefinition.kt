/*
 * Produces a PhoneCertiViewModel from memberUseCase and context taken from the Koin scope; the
 * ParametersHolder argument is accepted only to match the definition signature.
 */
package app.di

import com.melterio.quaberex.presentation.phoneCerti.viewModel.PhoneCertiViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object PhoneCertiViewModelDefinition : (Scope, ParametersHolder) -> PhoneCertiViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneCertiViewModel {
        return PhoneCertiViewModel(
            memberUseCase = scope.get(),
            context = scope.get()
        )
    }
}
