/*
 * Builds an AddLocationLocationViewModel from three dependencies that Koin resolves by type from
 * the given scope, and params is ignored.
 */
package app.di

import com.melterio.quaberex.presentation.addScore.location.viewModel.AddLocationLocationViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object AddLocationViewModelFactory : Function2<Scope, ParametersHolder, AddLocationLocationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AddLocationLocationViewModel {
        // If the scope has no definition for any one of these types, scope.get() throws.
        return AddLocationLocationViewModel(
            context = scope.get(),
            locationUseCase = scope.get(),
            shopUseCase = scope.get(),
        )
    }
}
