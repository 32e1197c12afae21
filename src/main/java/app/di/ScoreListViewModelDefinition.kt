/*
 * Koin definition that builds a ScoreListViewModel from a Context plus the login, score, app
 * config and member repositories, all resolved from the calling scope.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.scoreList.viewModel.ScoreListViewModel
import app.repository.AppConfigRepository
import app.repository.LoginRepository
import app.repository.MemberRepository
import app.repository.ScoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScoreListViewModelDefinition : Function2<Scope, ParametersHolder, ScoreListViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ScoreListViewModel {
        // Arguments are positional, so reordering these calls requires reordering the
        // constructor's parameters too; any missing definition throws first.
        return ScoreListViewModel(
            scope.get<Context>(),
            scope.get<LoginRepository>(),
            scope.get<ScoreRepository>(),
            scope.get<AppConfigRepository>(),
            scope.get<MemberRepository>(),
        )
    }
}
