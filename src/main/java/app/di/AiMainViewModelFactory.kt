/*
 * Builds an AiMainViewModel by resolving its one dependency from the Koin scope passed in.
 */
package app.di

import com.melterio.quaberex.presentation.aiMain.viewModel.AiMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AiMainViewModelFactory : (Scope, ParametersHolder) -> AiMainViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AiMainViewModel {
        // Each call constructs a new instance, and the parameters argument is unused.
        return AiMainViewModel(
            swingAnalysisUseCase = scope.get(),
        )
    }
}
