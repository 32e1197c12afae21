/*
 * Builds a PostCreateViewModel from a context, three use cases and an RxSharedPreferences
 * instance, all resolved from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.postCreate.viewModel.PostCreateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PostCreateViewModelFactory : (Scope, ParametersHolder) -> PostCreateViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PostCreateViewModel {
        // Each type comes from its named constructor parameter, and the parameters holder is
        // unused.
        return PostCreateViewModel(
            context = scope.get(),
            shopUseCase = scope.get(),
            settingUseCase = scope.get(),
            lessonUseCase = scope.get(),
            rxSharedPreferences = scope.get(),
        )
    }
}
