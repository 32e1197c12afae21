package app.di

import com.melterio.quaberex.presentation.shoppingWebView.viewModel.ShoppingWebViewViewModel

object ShoppingWebViewViewModelFactory : Function2<k20.a_2, h20.a_2, ShoppingWebViewViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): ShoppingWebViewViewModel {
        // Creates a new instance on every call; nothing is resolved from scope.
        return ShoppingWebViewViewModel()
    }
}
