/*
 * Creates a ReportPostViewModel from three dependencies that Koin resolves in the given scope.
 */
package app.di

import com.melterio.quaberex.presentation.reportPost.viewModel.ReportPostViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReportPostViewModelFactory : Function2<Scope, ParametersHolder, ReportPostViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportPostViewModel {
        // A missing binding makes Koin throw here.
        return ReportPostViewModel(scope.get(), scope.get(), scope.get())
    }
}
