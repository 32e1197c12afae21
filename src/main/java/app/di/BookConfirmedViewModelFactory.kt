/*
 * Supplies BookConfirmedViewModel instances in the shape of a Koin definition, which is a function
 * of a scope and its parameters.
 */
package app.di

import com.melterio.quaberex.presentation.book.bookConfirmed.viewModel.BookConfirmedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookConfirmedViewModelFactory : Function2<Scope, ParametersHolder, BookConfirmedViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookConfirmedViewModel {
        // Two lookups happen here, and a missing binding makes Koin throw.
        return BookConfirmedViewModel(scope.get(), scope.get())
    }
}
