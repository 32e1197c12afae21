/*
 * Builds a JoinShareViewModel from context, memberUseCase and chatUseCase, each fetched from the
 * scope. A missing definition for any of them makes creation throw.
 */
package app.di

import com.melterio.quaberex.presentation.joinShare.viewModel.JoinShareViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object JoinShareViewModelDefinition : (Scope, ParametersHolder) -> JoinShareViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JoinShareViewModel {
        return JoinShareViewModel(
            context = scope.get(),
            memberUseCase = scope.get(),
            chatUseCase = scope.get()
        )
    }
}
