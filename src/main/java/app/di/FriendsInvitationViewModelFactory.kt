/*
 * Creates a FriendsInvitationViewModel for Koin, resolving its three constructor arguments from
 * the scope on every invocation of the lambda.
 */
package app.di

import com.melterio.quaberex.presentation.friendsInvitation.viewModel.FriendsInvitationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FriendsInvitationViewModelFactory: Function2<Scope, ParametersHolder, FriendsInvitationViewModel> =
  { scope, params ->
    FriendsInvitationViewModel(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
