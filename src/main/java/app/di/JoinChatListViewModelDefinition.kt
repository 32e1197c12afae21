/*
 * Resolves a Context, a ChatRepository and RxSharedPreferences from the Koin scope and hands them,
 * in that order, to a new JoinChatListViewModel. The parameters holder is not read.
 */
package app.di

import android.content.Context

import com.melterio.quaberex.presentation.joinChatList.viewModel.JoinChatListViewModel

import app.repository.ChatRepository

import com.f2prateek.rx.preferences2.RxSharedPreferences

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JoinChatListViewModelDefinition : (Scope, ParametersHolder) -> JoinChatListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = JoinChatListViewModel(
        scope.get<Context>(),
        scope.get<ChatRepository>(),
        scope.get<RxSharedPreferences>()
    )
}
