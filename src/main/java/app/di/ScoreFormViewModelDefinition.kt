/*
 * Returns a new, dependency-free ScoreFormViewModel each time it is invoked; scope and parameters
 * go unused but are required by the function type.
 */
package app.di

import com.melterio.quaberex.presentation.scoreForm.viewModel.ScoreFormViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object ScoreFormViewModelDefinition : (Scope, ParametersHolder) -> ScoreFormViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScoreFormViewModel {
        return ScoreFormViewModel()
    }
}
