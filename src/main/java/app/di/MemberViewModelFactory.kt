package app.di

import com.melterio.quaberex.presentation.member.viewModel.MemberViewModel

object MemberViewModelFactory : Function2<k20.a_2, h20.a_2, MemberViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): MemberViewModel {
        // Five dependencies come from scope by type; parameters is never consulted.
        return MemberViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
