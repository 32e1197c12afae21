/*
 * Returns a new ShoppingWebViewViewModel in the form Koin uses for definitions, drawing nothing
 * from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.shoppingWebView.viewModel.ShoppingWebViewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShoppingWebViewViewModelFactory : Function2<Scope, ParametersHolder, ShoppingWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingWebViewViewModel {
        // No lookups occur, so bindings cannot affect the result.
        return ShoppingWebViewViewModel()
    }
}
