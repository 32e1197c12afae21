/*
 * Builds a BookViewModel for Koin by resolving a Context and three repositories from the given
 * scope, in constructor order. The parameters holder is never read, so values passed at injection
 * time have no effect.
 */
package app.di

import android.content.Context

import com.melterio.quaberex.presentation.book.viewModel.BookViewModel

import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.QuaberexRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookViewModelDefinition : (Scope, ParametersHolder) -> BookViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = BookViewModel(
        scope.get<Context>(),
        scope.get<BookRepository>(),
        scope.get<AppConfigRepository>(),
        scope.get<QuaberexRepository>()
    )
}
