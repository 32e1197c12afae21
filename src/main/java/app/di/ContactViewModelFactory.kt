/*
 * Builds a ContactViewModel whose context and three repositories all come from the given Koin
 * scope.
 */
package app.di

import com.melterio.quaberex.presentation.contact.viewModel.ContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContactViewModelFactory : (Scope, ParametersHolder) -> ContactViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactViewModel {
        // Named arguments keep this mapping independent of constructor order, and the parameters
        // holder is not read.
        return ContactViewModel(
            context = scope.get(),
            bookRepository = scope.get(),
            memberRepository = scope.get(),
            appConfigRepository = scope.get(),
        )
    }
}
