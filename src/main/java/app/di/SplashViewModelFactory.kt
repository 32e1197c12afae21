/*
 * Creates a SplashViewModel from a context, userUseCase, settingUseCase and rxSharedPreferences,
 * all resolved from the Koin scope by type, and nothing in params is used.
 */
package app.di

import com.melterio.quaberex.presentation.splash.viewModel.SplashViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope


internal object SplashViewModelFactory : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SplashViewModel {
        return SplashViewModel(
            context = scope.get(),
            userUseCase = scope.get(),
            settingUseCase = scope.get(),
            rxSharedPreferences = scope.get(),
        )
    }
}
