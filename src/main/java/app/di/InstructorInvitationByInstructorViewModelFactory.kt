/*
 * Builds an InstructorInvitationByInstructorViewModel, resolving the member use case from the Koin
 * scope passed to invoke.
 */
package app.di

import com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.viewModel.InstructorInvitationByInstructorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its function type matches that of a Koin definition block, so the object can stand in for one.
 */
internal object InstructorInvitationByInstructorViewModelFactory :
    (Scope, ParametersHolder) -> InstructorInvitationByInstructorViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InstructorInvitationByInstructorViewModel {
        return InstructorInvitationByInstructorViewModel(
            memberUseCase = scope.get(),
        )
    }
}
