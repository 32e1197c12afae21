/*
 * Builds a QuaberexMoneyViewModel from memberUseCase and settingUseCase resolved in the Koin
 * scope. Unlike the add-money definition, it also needs settingUseCase.
 */
package app.di

import com.melterio.quaberex.presentation.quaberexMoney.viewModel.QuaberexMoneyViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object QuaberexMoneyViewModelDefinition : (Scope, ParametersHolder) -> QuaberexMoneyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuaberexMoneyViewModel {
        return QuaberexMoneyViewModel(
            memberUseCase = scope.get(),
            settingUseCase = scope.get()
        )
    }
}
