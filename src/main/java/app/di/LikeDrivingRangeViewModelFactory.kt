package app.di

import com.melterio.quaberex.presentation.likeDrivingRange.viewModel.LikeDrivingRangeViewModel

object LikeDrivingRangeViewModelFactory : Function2<k20.a_2, h20.a_2, LikeDrivingRangeViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): LikeDrivingRangeViewModel {
        // Both arguments come from scope, each typed by its constructor parameter.
        return LikeDrivingRangeViewModel(scope.get(), scope.get())
    }
}
