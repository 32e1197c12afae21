package app.di

import com.melterio.quaberex.presentation.talvaLix.viewModel.TalvaLixViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object TalvaLixViewModelDefinition : (Scope, ParametersHolder) -> TalvaLixViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TalvaLixViewModel {
        // Koin calls this for every new TalvaLixViewModel; nothing from the ParametersHolder
        // reaches the constructor.
        return TalvaLixViewModel(
            context = scope.get(),
            preferences = scope.get(),
            chatUseCase = scope.get(),
            shopUseCase = scope.get(),
            settingUseCase = scope.get()
        )
    }
}
