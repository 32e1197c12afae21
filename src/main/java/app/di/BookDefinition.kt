/*
 * Supplies a Koin definition that builds BookRepository from the scope's BookService and
 * TimeService, each resolved by type with no qualifier or parameters.
 */
package app.di

import app.repository.BookRepository
import com.melterio.quaberex.data.api.BookService
import com.melterio.quaberex.data.api.TimeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookDefinition : Function2<Scope, ParametersHolder, BookRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): BookRepository = BookRepository(scope.get(BookService::class, null, null), scope.get(TimeService::class, null, null))
}
