package app.di

import app.repository.BookRepository
import com.melterio.quaberex.data.api.BookService
import com.melterio.quaberex.data.api.TimeService
import h20.a_2
import org.koin.core.scope.Scope

internal object BookDefinition : Function2<Scope, a_2, BookRepository> {
  /**
   * TimeService is passed alongside BookService, and each lookup fails if its type is
   * unregistered.
   */
  override fun invoke(scope: Scope, it: a_2): BookRepository = BookRepository(scope.get(BookService::class, null, null), scope.get(TimeService::class, null, null))
}
