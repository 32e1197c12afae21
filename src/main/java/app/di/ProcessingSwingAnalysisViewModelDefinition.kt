/*
 * Koin definition that builds a ProcessingSwingAnalysisViewModel, whose sole dependency is a
 * SwingAnalysisRepository looked up in the scope each time invoke runs.
 */
package app.di

import com.melterio.quaberex.presentation.processingSwingAnalysis.viewModel.ProcessingSwingAnalysisViewModel
import app.repository.SwingAnalysisRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProcessingSwingAnalysisViewModelDefinition : Function2<Scope, ParametersHolder, ProcessingSwingAnalysisViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProcessingSwingAnalysisViewModel {
        // Koin throws from get if SwingAnalysisRepository is unregistered.
        return ProcessingSwingAnalysisViewModel(
            scope.get<SwingAnalysisRepository>(),
        )
    }
}
