/*
 * Builds a SettingViewModel from the application context, three use cases and RxSharedPreferences,
 * each resolved from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.setting.viewModel.SettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingViewModelFactory : (Scope, ParametersHolder) -> SettingViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SettingViewModel {
        // Each call yields a new instance, and injection-time parameters are not consulted.
        return SettingViewModel(
            applicationContext = scope.get(),
            memberUseCase = scope.get(),
            profileUseCase = scope.get(),
            shopUseCase = scope.get(),
            rxSharedPreferences = scope.get(),
        )
    }
}
