package app.di

import com.melterio.quaberex.presentation.addQuaberexMoney.viewModel.AddQuaberexMoneyViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object AddQuaberexMoneyViewModelDefinition : (Scope, ParametersHolder) -> AddQuaberexMoneyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddQuaberexMoneyViewModel {
        // Unlike QuaberexMoneyViewModel, this needs only memberRepository from the scope and no
        // parameters.
        return AddQuaberexMoneyViewModel(
            memberUseCase = scope.get()
        )
    }
}
