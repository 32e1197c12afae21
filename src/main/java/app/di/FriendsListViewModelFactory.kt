/*
 * Builds a FriendsListViewModel from a context, a member repository and a preference store taken
 * from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.main.community.friendsList.viewModel.FriendsListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FriendsListViewModelFactory : (Scope, ParametersHolder) -> FriendsListViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FriendsListViewModel {
        // The parameters argument plays no part.
        return FriendsListViewModel(
            context = scope.get(),
            memberRepository = scope.get(),
            preferenceStore = scope.get(),
        )
    }
}
