/*
 * Builds a ShopEventListViewModel with the shop use case taken from the Koin scope passed in.
 */
package app.di

import com.melterio.quaberex.presentation.shopEventList.viewModel.ShopEventListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopEventListViewModelFactory : (Scope, ParametersHolder) -> ShopEventListViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ShopEventListViewModel {
        // The parameters holder is ignored.
        return ShopEventListViewModel(
            shopUseCase = scope.get(),
        )
    }
}
