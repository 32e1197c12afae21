package app.di

import com.melterio.quaberex.presentation.chatMemberList.viewModel.ChatMemberListViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ChatMemberListViewModelFactory : Function2<Scope, ParametersHolder, ChatMemberListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatMemberListViewModel {
        // params is ignored, and appContext and memberRepository must both have bindings reachable
        // from this scope.
        return ChatMemberListViewModel(
            appContext = scope.get(),
            memberRepository = scope.get(),
        )
    }
}
