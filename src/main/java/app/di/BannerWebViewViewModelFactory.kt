/*
 * Supplies a BannerWebViewViewModel with no dependencies; neither scope nor params is read, so
 * each call simply constructs a new instance.
 */
package app.di

import com.melterio.quaberex.presentation.bannerWebView.viewModel.BannerWebViewViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object BannerWebViewViewModelFactory :
    Function2<Scope, ParametersHolder, BannerWebViewViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BannerWebViewViewModel =
        BannerWebViewViewModel()
}
