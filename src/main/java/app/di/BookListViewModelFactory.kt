/*
 * Builds a BookListViewModel for Koin by resolving its three dependencies from the given scope
 * each time the definition is invoked.
 */
package app.di

import com.melterio.quaberex.presentation.book.bookList.viewModel.BookListViewModel
import app.repository.AppConfigRepository
import app.repository.BookRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object BookListViewModelFactory: Function2<Scope, ParametersHolder, BookListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BookListViewModel {
        // Each get looks up a definition in p1 by type, so all three types must be registered or
        // construction throws.
        return BookListViewModel(
            bookUseCase = p1.get<BookRepository>(),
            settingUseCase = p1.get<AppConfigRepository>(),
            rxSharedPreferences = p1.get<RxSharedPreferences>()
        )
    }
}
