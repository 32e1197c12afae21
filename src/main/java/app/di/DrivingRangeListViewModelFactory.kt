/*
 * Constructs a DrivingRangeListViewModel from two scope-resolved dependencies, matching Koin's
 * definition signature of a scope plus parameters.
 */
package app.di

import com.melterio.quaberex.presentation.drivingRangeList.viewModel.DrivingRangeListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DrivingRangeListViewModelFactory : Function2<Scope, ParametersHolder, DrivingRangeListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DrivingRangeListViewModel {
        // Resolution is by type alone, with no qualifier.
        return DrivingRangeListViewModel(scope.get(), scope.get())
    }
}
