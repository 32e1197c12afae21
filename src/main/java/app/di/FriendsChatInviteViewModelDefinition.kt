/*
 * Koin definition that builds a FriendsChatInviteViewModel, injecting a single MemberRepository
 * taken from the scope supplied on each invoke.
 */
package app.di

import com.melterio.quaberex.presentation.friendsChatInvite.viewModel.FriendsChatInviteViewModel
import app.repository.MemberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FriendsChatInviteViewModelDefinition : Function2<Scope, ParametersHolder, FriendsChatInviteViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FriendsChatInviteViewModel {
        // Koin throws from get if MemberRepository has no definition.
        return FriendsChatInviteViewModel(
            scope.get<MemberRepository>(),
        )
    }
}
