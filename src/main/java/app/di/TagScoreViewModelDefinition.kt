/*
 * Builds a TagScoreViewModel from the same two scope-resolved dependencies as RecentViewModel,
 * context and shopUseCase; the ParametersHolder contents are not used.
 */
package app.di

import com.melterio.quaberex.presentation.tagScore.viewModel.TagScoreViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object TagScoreViewModelDefinition : (Scope, ParametersHolder) -> TagScoreViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TagScoreViewModel {
        return TagScoreViewModel(
            context = scope.get(),
            shopUseCase = scope.get()
        )
    }
}
