/*
 * Koin definition that builds a SwingAnalysisVideoSelectionViewModel with an empty constructor
 * call, so nothing is resolved from the scope and a fresh instance comes back on each invoke.
 */
package app.di

import com.melterio.quaberex.presentation.swingAnalysisVideoSelection.viewModel.SwingAnalysisVideoSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SwingAnalysisVideoSelectionViewModelDefinition : Function2<Scope, ParametersHolder, SwingAnalysisVideoSelectionViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SwingAnalysisVideoSelectionViewModel {
        return SwingAnalysisVideoSelectionViewModel(
        )
    }
}
