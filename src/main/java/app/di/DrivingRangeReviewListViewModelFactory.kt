/*
 * Produces a DrivingRangeReviewListViewModel, filling its three constructor arguments with objects
 * that Koin finds in the scope.
 */
package app.di

import com.melterio.quaberex.presentation.drivingRangeReviewList.viewModel.DrivingRangeReviewListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DrivingRangeReviewListViewModelFactory : Function2<Scope, ParametersHolder, DrivingRangeReviewListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DrivingRangeReviewListViewModel {
        // Any unregistered type makes this call throw rather than return.
        return DrivingRangeReviewListViewModel(scope.get(), scope.get(), scope.get())
    }
}
