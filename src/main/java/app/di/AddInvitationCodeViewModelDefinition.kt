/*
 * Koin definition that builds an AddInvitationCodeViewModel, resolving both constructor arguments
 * from the scope by their declared parameter types.
 */
package app.di

import com.melterio.quaberex.presentation.addInvitationCode.viewModel.AddInvitationCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AddInvitationCodeViewModelDefinition: Scope.(ParametersHolder) -> AddInvitationCodeViewModel = {
    AddInvitationCodeViewModel(
        get(),
        get(),
    )
}
