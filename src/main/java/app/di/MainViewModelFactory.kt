/*
 * Assembles MainViewModel, the widest view model in these factories, from twelve dependencies that
 * are all looked up in the Koin scope by type, and params is never read.
 */
package app.di

import com.melterio.quaberex.presentation.main.main.viewModel.MainViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope


internal object MainViewModelFactory : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel {
        // Every lookup finishes before the constructor runs, so one missing definition among the
        // twelve throws and no view model is created.
        return MainViewModel(
            lessonUseCase = scope.get(),
            bookUseCase = scope.get(),
            shopUseCase = scope.get(),
            settingUseCase = scope.get(),
            statUseCase = scope.get(),
            userUseCase = scope.get(),
            couponUseCase = scope.get(),
            locationUseCase = scope.get(),
            memberUseCase = scope.get(),
            contentUseCase = scope.get(),
            rxSharedPreferences = scope.get(),
            quaberexPassUseCase = scope.get(),
        )
    }
}
