/*
 * Builds a ContentTabViewModel, taking its content use case from the Koin scope passed to invoke.
 */
package app.di

import com.melterio.quaberex.presentation.content.viewModel.ContentTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentTabViewModelFactory : (Scope, ParametersHolder) -> ContentTabViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContentTabViewModel {
        // Nothing from parameters is used.
        return ContentTabViewModel(
            contentUseCase = scope.get(),
        )
    }
}
