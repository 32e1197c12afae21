/*
 * Constructs a DrBookDetailViewModel from nine scope lookups; each get() takes its type from the
 * constructor parameter in that position, so adding a parameter needs another get() here.
 */
package app.di

import com.melterio.quaberex.presentation.book.drBookDetail.viewModel.DrBookDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DrBookDetailViewModelDefinition: Scope.(ParametersHolder) -> DrBookDetailViewModel = {
    DrBookDetailViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
