package app.di

import com.melterio.quaberex.presentation.book.bookConfirmed.viewModel.BookConfirmedViewModel

object BookConfirmedViewModelFactory : Function2<k20.a_2, h20.a_2, BookConfirmedViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): BookConfirmedViewModel {
        // Each invocation builds a new view model from two scoped dependencies.
        return BookConfirmedViewModel(scope.get(), scope.get())
    }
}
