/*
 * Koin definition that builds a ContentWebViewViewModel from a Context and a ContentRepository,
 * both resolved from the scope passed in, returning a fresh view model on each call.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.contentWebView.viewModel.ContentWebViewViewModel
import app.repository.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentWebViewViewModelDefinition : Function2<Scope, ParametersHolder, ContentWebViewViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentWebViewViewModel {
        return ContentWebViewViewModel(
            scope.get<Context>(),
            scope.get<ContentRepository>(),
        )
    }
}
