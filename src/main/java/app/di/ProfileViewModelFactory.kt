package app.di

import com.melterio.quaberex.presentation.main.profile.viewModel.ProfileViewModel

object ProfileViewModelFactory : Function2<k20.a_2, h20.a_2, ProfileViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): ProfileViewModel {
        // Thirteen scope lookups, one per constructor parameter in order; each call's type comes
        // from its position.
        return ProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
