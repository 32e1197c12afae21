package app.di

import com.melterio.quaberex.presentation.joinAreaList.viewModel.JoinAreaListViewModel

/**
 * Each scope.get() is typed by its constructor parameter; parameters goes unused.
 */
object JoinAreaListViewModelFactory : Function2<k20.a_2, h20.a_2, JoinAreaListViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): JoinAreaListViewModel {
        return JoinAreaListViewModel(scope.get(), scope.get(), scope.get())
    }
}
