/*
 * Builds a SwingAnalysisDetailViewModel from a context and a swing analysis use case, both taken
 * from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel.SwingAnalysisDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SwingAnalysisDetailViewModelFactory : (Scope, ParametersHolder) -> SwingAnalysisDetailViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SwingAnalysisDetailViewModel {
        // Each get() infers its type from the named parameter it fills.
        return SwingAnalysisDetailViewModel(
            context = scope.get(),
            swingAnalysisUseCase = scope.get(),
        )
    }
}
