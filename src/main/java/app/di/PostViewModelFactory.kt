/*
 * Builds a PostViewModel for Koin from a Context, RxSharedPreferences, QuaberexRepository and
 * MemberRepository, all resolved from the given scope.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.post.viewModel.PostViewModel
import app.repository.QuaberexRepository
import app.repository.MemberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object PostViewModelFactory: Function2<Scope, ParametersHolder, PostViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostViewModel {
        // QuaberexRepository is passed as shopUseCase. Each call yields a new view model wired to
        // whatever instances p1 returns.
        return PostViewModel(
            context = p1.get<Context>(),
            rxSharedPreferences = p1.get<RxSharedPreferences>(),
            shopUseCase = p1.get<QuaberexRepository>(),
            memberUseCase = p1.get<MemberRepository>()
        )
    }
}
