/*
 * Koin definition that builds an AddScoreViewModel from a Context, an AppConfigRepository and a
 * ScoreRepository, all resolved out of the scope passed to invoke.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.addScore.viewModel.AddScoreViewModel
import app.repository.AppConfigRepository
import app.repository.ScoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddScoreViewModelDefinition : Function2<Scope, ParametersHolder, AddScoreViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AddScoreViewModel {
        // Each get runs in argument order, and a type with no definition makes Koin throw before
        // the constructor is reached.
        return AddScoreViewModel(
            scope.get<Context>(),
            scope.get<AppConfigRepository>(),
            scope.get<ScoreRepository>(),
        )
    }
}
