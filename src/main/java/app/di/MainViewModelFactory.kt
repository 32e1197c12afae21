package app.di

import com.melterio.quaberex.presentation.main.main.viewModel.MainViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import kotlin.jvm.functions.Function2

internal object MainViewModelFactory : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel {
        // Twelve dependencies are resolved by type from the scope in this order. If any one has no
        // binding, resolution throws and no view model is created.
        return MainViewModel(
            lessonUseCase = scope.get(),
            bookRepository = scope.get(),
            quaberexRepository = scope.get(),
            appConfigRepository = scope.get(),
            trackingRepository = scope.get(),
            loginRepository = scope.get(),
            couponRepository = scope.get(),
            locationRepository = scope.get(),
            memberRepository = scope.get(),
            contentRepository = scope.get(),
            preferenceStore = scope.get(),
            quaberexPassRepository = scope.get(),
        )
    }
}
