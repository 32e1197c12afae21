/*
 * Builds a BlogListViewModel for Koin, pulling both of its constructor dependencies from the given
 * scope.
 */
package app.di

import com.melterio.quaberex.presentation.blogList.viewModel.BlogListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BlogListViewModelFactory : Function2<Scope, ParametersHolder, BlogListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BlogListViewModel {
        // Each get resolves by the type of its constructor parameter.
        return BlogListViewModel(scope.get(), scope.get())
    }
}
