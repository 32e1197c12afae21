/*
 * Builds a CardRetrieveViewModel, resolving the context and both use cases from the given Koin
 * scope by each constructor parameter's type.
 */
package app.di

import com.melterio.quaberex.presentation.card.retrieve.viewModel.CardRetrieveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardRetrieveViewModelFactory : (Scope, ParametersHolder) -> CardRetrieveViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CardRetrieveViewModel {
        // Resolution fails if any of these types has no definition in the scope.
        return CardRetrieveViewModel(
            context = scope.get(),
            paymentUseCase = scope.get(),
            settingUseCase = scope.get(),
        )
    }
}
