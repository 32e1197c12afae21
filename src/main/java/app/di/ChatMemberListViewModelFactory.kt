/*
 * Creates a ChatMemberListViewModel, pulling its context and memberUseCase from the Koin scope by
 * each constructor parameter's declared type, and leaves params unused.
 */
package app.di

import com.melterio.quaberex.presentation.chatMemberList.viewModel.ChatMemberListViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object ChatMemberListViewModelFactory : Function2<Scope, ParametersHolder, ChatMemberListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatMemberListViewModel {
        return ChatMemberListViewModel(
            context = scope.get(),
            memberUseCase = scope.get(),
        )
    }
}
