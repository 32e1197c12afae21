/*
 * Builds a PostListViewModel from a Koin scope by resolving Context, QuaberexRepository and
 * MemberRepository by type, and ignores the injection parameters.
 */
package app.di

import android.content.Context
import app.repository.QuaberexRepository
import app.repository.MemberRepository
import com.melterio.quaberex.presentation.postList.viewModel.PostListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PostListViewModelFactory : (Scope, ParametersHolder) -> PostListViewModel {
    /**
     * QuaberexRepository is handed in under the name shopUseCase. A missing binding for any of the
     * three throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostListViewModel =
        PostListViewModel(
            context = scope.get<Context>(),
            shopUseCase = scope.get<QuaberexRepository>(),
            memberUseCase = scope.get<MemberRepository>()
        )
}
