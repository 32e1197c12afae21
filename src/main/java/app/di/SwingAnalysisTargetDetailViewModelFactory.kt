/*
 * Provides a SwingAnalysisTargetDetailViewModel through its no-argument constructor; scope and
 * params are both unused, so invoke does no lookups and cannot fail on a missing definition.
 */
package app.di

import com.melterio.quaberex.presentation.swingAnalysisTargetDetail.viewModel.SwingAnalysisTargetDetailViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object SwingAnalysisTargetDetailViewModelFactory :
    Function2<Scope, ParametersHolder, SwingAnalysisTargetDetailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SwingAnalysisTargetDetailViewModel =
        SwingAnalysisTargetDetailViewModel()
}
