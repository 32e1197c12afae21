package app.di

import com.melterio.quaberex.presentation.book.bookList.viewModel.BookListViewModel
import app.repository.AppConfigRepository
import app.repository.BookRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object BookListViewModelFactory: Function2<Scope, a_2, BookListViewModel> {
    override fun invoke(p1: Scope, p2: a_2): BookListViewModel {
        // Named arguments keep this call valid if the constructor reorders its parameters; only
        // the names and types must match.
        return BookListViewModel(
            bookUseCase = p1.get<BookRepository>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            rxSharedPreferences = p1.get<PreferenceStore>()
        )
    }
}
