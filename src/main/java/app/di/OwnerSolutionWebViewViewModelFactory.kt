/*
 * Constructs an OwnerSolutionWebViewViewModel in Koin's definition shape, and the view model takes
 * no dependencies from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.ownerSolutionWebView.viewModel.OwnerSolutionWebViewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OwnerSolutionWebViewViewModelFactory : Function2<Scope, ParametersHolder, OwnerSolutionWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OwnerSolutionWebViewViewModel {
        // Nothing is resolved, so this cannot fail on missing bindings.
        return OwnerSolutionWebViewViewModel()
    }
}
