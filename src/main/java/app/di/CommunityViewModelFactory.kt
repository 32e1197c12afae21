/*
 * Builds a CommunityViewModel from a preference store and a member repository, each looked up in
 * the Koin scope by the constructor parameter's type, and params goes unread.
 */
package app.di

import com.melterio.quaberex.presentation.main.community.viewModel.CommunityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope


internal object CommunityViewModelFactory : Function2<Scope, ParametersHolder, CommunityViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CommunityViewModel {
        return CommunityViewModel(preferenceStore = scope.get(), memberRepository = scope.get())
    }
}
