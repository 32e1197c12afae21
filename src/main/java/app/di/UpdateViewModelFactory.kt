/*
 * Builds an UpdateViewModel for Koin with an AppConfigRepository resolved from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.update.viewModel.UpdateViewModel
import app.repository.AppConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateViewModelFactory: Function2<Scope, ParametersHolder, UpdateViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateViewModel {
        // Resolution fails with a Koin error if AppConfigRepository is not registered.
        return UpdateViewModel(
           settingUseCase = p1.get<AppConfigRepository>()
        )
    }
}
