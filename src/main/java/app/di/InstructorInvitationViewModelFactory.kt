/*
 * Creates an InstructorInvitationViewModel for Koin, resolving its lone dependency by type from
 * the supplied scope.
 */
package app.di

import com.melterio.quaberex.presentation.instructorInvitation.viewModel.InstructorInvitationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InstructorInvitationViewModelFactory : Function2<Scope, ParametersHolder, InstructorInvitationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstructorInvitationViewModel {
        // A new view model results on every invocation.
        return InstructorInvitationViewModel(scope.get())
    }
}
