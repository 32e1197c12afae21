package app.di

import com.melterio.quaberex.presentation.drivingRangeReviewList.viewModel.DrivingRangeReviewListViewModel

object DrivingRangeReviewListViewModelFactory : Function2<k20.a_2, h20.a_2, DrivingRangeReviewListViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): DrivingRangeReviewListViewModel {
        // Adding a constructor parameter requires another scope.get() here; each resolves by type.
        return DrivingRangeReviewListViewModel(scope.get(), scope.get(), scope.get())
    }
}
