package app.di

import com.melterio.quaberex.presentation.blogList.viewModel.BlogListViewModel

object BlogListViewModelFactory : Function2<k20.a_2, h20.a_2, BlogListViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): BlogListViewModel {
        // Resolves both constructor arguments from scope; parameters is ignored here.
        return BlogListViewModel(scope.get(), scope.get())
    }
}
