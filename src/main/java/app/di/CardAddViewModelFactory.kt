/*
 * Builds a CardAddViewModel from three dependencies, each resolved from the given Koin scope by
 * the type its constructor parameter expects.
 */
package app.di

import com.melterio.quaberex.presentation.card.add.viewModel.CardAddViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardAddViewModelFactory : (Scope, ParametersHolder) -> CardAddViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CardAddViewModel {
        // Runtime parameters are ignored.
        return CardAddViewModel(
            context = scope.get(),
            paymentUseCase = scope.get(),
            settingUseCase = scope.get(),
        )
    }
}
