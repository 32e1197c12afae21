package app.di

import com.melterio.quaberex.presentation.ownerSolutionWebView.viewModel.OwnerSolutionWebViewViewModel

object OwnerSolutionWebViewViewModelFactory : Function2<k20.a_2, h20.a_2, OwnerSolutionWebViewViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): OwnerSolutionWebViewViewModel {
        // No dependencies needed, so scope and parameters are both ignored here.
        return OwnerSolutionWebViewViewModel()
    }
}
