/*
 * Provides an ExpirationPassHistoryListViewModel from a Koin scope through a single by-type
 * lookup.
 */
package app.di

import app.repository.QuaberexPassRepository
import com.melterio.quaberex.presentation.expirationPassHistoryList.viewModel.ExpirationPassHistoryListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves only QuaberexPassRepository. Neither Context nor injection parameters reach the view
 * model.
 */
internal object ExpirationPassHistoryListViewModelFactory : (Scope, ParametersHolder) -> ExpirationPassHistoryListViewModel {
    /**
     * Each invocation yields a new instance. Because get is non-nullable, an unbound
     * QuaberexPassRepository makes Koin throw here rather than pass null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExpirationPassHistoryListViewModel =
        ExpirationPassHistoryListViewModel(
            quaberexPassUseCase = scope.get<QuaberexPassRepository>()
        )
}
