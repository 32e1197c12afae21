/*
 * Supplies a ScoreShareViewModel whose memberUseCase is resolved from the Koin scope by type; the
 * ParametersHolder argument matches the Function2 signature but is unused.
 */
package app.di

import com.melterio.quaberex.presentation.addScore.notice.viewModel.ScoreShareViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object ScoreShareViewModelFactory :
    Function2<Scope, ParametersHolder, ScoreShareViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ScoreShareViewModel =
        ScoreShareViewModel(
            memberUseCase = scope.get(),
        )
}
