/*
 * Creates a RecentViewModel from context and shopUseCase, looked up in the scope by type; any
 * parameters passed at injection time are ignored.
 */
package app.di

import com.melterio.quaberex.presentation.recent.viewModel.RecentViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object RecentViewModelDefinition : (Scope, ParametersHolder) -> RecentViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecentViewModel {
        return RecentViewModel(
            context = scope.get(),
            shopUseCase = scope.get()
        )
    }
}
