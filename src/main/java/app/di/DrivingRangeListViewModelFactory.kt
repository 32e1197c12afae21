package app.di

import com.melterio.quaberex.presentation.drivingRangeList.viewModel.DrivingRangeListViewModel

object DrivingRangeListViewModelFactory : Function2<k20.a_2, h20.a_2, DrivingRangeListViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): DrivingRangeListViewModel {
        // Two scope lookups, typed by the constructor's first and second parameters.
        return DrivingRangeListViewModel(scope.get(), scope.get())
    }
}
