/*
 * Builds a FriendsChatViewModel from a context and three use cases, all resolved from the given
 * Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.chat.viewModel.FriendsChatViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FriendsChatViewModelFactory : (Scope, ParametersHolder) -> FriendsChatViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FriendsChatViewModel {
        // If any of the four types has no definition, get() throws.
        return FriendsChatViewModel(
            context = scope.get(),
            settingUseCase = scope.get(),
            chatUseCase = scope.get(),
            bookUseCase = scope.get(),
        )
    }
}
