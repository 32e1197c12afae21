package app.di

import com.melterio.quaberex.presentation.book.bookList.viewModel.BookListViewModel
import app.repository.AppConfigRepository
import app.repository.BookRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore
import kotlin.jvm.functions.Function2

object BookListViewModelFactory: Function2<Scope, a_2, BookListViewModel> {
    override fun invoke(p1: Scope, p2: a_2): BookListViewModel {
        // Named arguments keep this call valid if the constructor reorders its parameters; only
        // the names and types must match.
        return BookListViewModel(
            bookRepository = p1.get<BookRepository>(),
            appConfigRepository = p1.get<AppConfigRepository>(),
            preferenceStore = p1.get<PreferenceStore>()
        )
    }
}
