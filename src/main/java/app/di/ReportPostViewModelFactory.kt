package app.di

import com.melterio.quaberex.presentation.reportPost.viewModel.ReportPostViewModel

object ReportPostViewModelFactory : Function2<k20.a_2, h20.a_2, ReportPostViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): ReportPostViewModel {
        // Each call resolves one constructor argument from scope; parameters is ignored.
        return ReportPostViewModel(scope.get(), scope.get(), scope.get())
    }
}
