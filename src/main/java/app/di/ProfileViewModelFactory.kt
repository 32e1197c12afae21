/*
 * Builds a ProfileViewModel by resolving all thirteen constructor dependencies from the Koin
 * scope, one get per parameter.
 */
package app.di

import com.melterio.quaberex.presentation.main.profile.viewModel.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel {
        // Each get infers its type from the constructor parameter at the same position, so adding
        // a parameter needs one more get here.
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
