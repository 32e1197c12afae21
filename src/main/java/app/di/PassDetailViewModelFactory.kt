package app.di

import com.melterio.quaberex.presentation.passDetail.viewModel.PassDetailViewModel
import app.repository.AppConfigRepository
import app.repository.QuaberexPassRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object PassDetailViewModelFactory : Function2<Scope, a_2, PassDetailViewModel> {
    override fun invoke(p1: Scope, p2: a_2): PassDetailViewModel {
        // Positional arguments: this order must match the constructor's parameter order, or the
        // call no longer compiles.
        return PassDetailViewModel(
            p1.get<QuaberexPassRepository>(),
            p1.get<PreferenceStore>(),
            p1.get<AppConfigRepository>()
        )
    }
}
