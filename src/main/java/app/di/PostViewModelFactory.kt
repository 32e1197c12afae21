package app.di

import android.content.Context
import com.melterio.quaberex.presentation.post.viewModel.PostViewModel
import app.repository.QuaberexRepository
import app.repository.MemberRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object PostViewModelFactory: Function2<Scope, a_2, PostViewModel> {
    override fun invoke(p1: Scope, p2: a_2): PostViewModel {
        // The four lookups run in written order on each call; every type must be bound in p1, or
        // creation throws.
        return PostViewModel(
            context = p1.get<Context>(),
            rxSharedPreferences = p1.get<PreferenceStore>(),
            shopUseCase = p1.get<QuaberexRepository>(),
            memberUseCase = p1.get<MemberRepository>()
        )
    }
}
