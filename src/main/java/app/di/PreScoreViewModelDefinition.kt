/*
 * Returns a new PreScoreViewModel with no dependencies. It reads neither the scope nor the
 * parameters, but still fits the Koin definition signature.
 */
package app.di

import com.melterio.quaberex.presentation.tagScore.preScore.viewModel.PreScoreViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object PreScoreViewModelDefinition : (Scope, ParametersHolder) -> PreScoreViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreScoreViewModel {
        return PreScoreViewModel()
    }
}
