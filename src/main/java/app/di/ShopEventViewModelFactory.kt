/*
 * Builds a ShopEventViewModel, resolving its shop use case from the given Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.shopEvent.viewModel.ShopEventViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopEventViewModelFactory : (Scope, ParametersHolder) -> ShopEventViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ShopEventViewModel {
        // Parameters are not used.
        return ShopEventViewModel(
            shopUseCase = scope.get(),
        )
    }
}
