/*
 * Builds a CreateSwingAnalysisViewModel from a context and a swing analysis use case, both
 * resolved from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.createSwingAnalysis.viewModel.CreateSwingAnalysisViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateSwingAnalysisViewModelFactory : (Scope, ParametersHolder) -> CreateSwingAnalysisViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreateSwingAnalysisViewModel {
        // Each get() call infers its type from the matching named parameter.
        return CreateSwingAnalysisViewModel(
            context = scope.get(),
            swingAnalysisUseCase = scope.get(),
        )
    }
}
