package app.di

import com.melterio.quaberex.presentation.instructorInvitation.viewModel.InstructorInvitationViewModel

object InstructorInvitationViewModelFactory : Function2<k20.a_2, h20.a_2, InstructorInvitationViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): InstructorInvitationViewModel {
        // Only one dependency is resolved from scope; the parameters argument is never read.
        return InstructorInvitationViewModel(scope.get())
    }
}
