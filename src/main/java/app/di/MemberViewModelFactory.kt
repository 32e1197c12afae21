/*
 * Builds a MemberViewModel by resolving five constructor dependencies from the Koin scope.
 */
package app.di

import com.melterio.quaberex.presentation.member.viewModel.MemberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemberViewModelFactory : Function2<Scope, ParametersHolder, MemberViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MemberViewModel {
        // The five gets are evaluated left to right, and each is typed by inference.
        return MemberViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
