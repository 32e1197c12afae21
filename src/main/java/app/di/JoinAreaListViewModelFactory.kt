/*
 * Assembles a JoinAreaListViewModel from three dependencies that the Koin scope supplies.
 */
package app.di

import com.melterio.quaberex.presentation.joinAreaList.viewModel.JoinAreaListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JoinAreaListViewModelFactory : Function2<Scope, ParametersHolder, JoinAreaListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JoinAreaListViewModel {
        // Lookups run left to right, in constructor order.
        return JoinAreaListViewModel(scope.get(), scope.get(), scope.get())
    }
}
