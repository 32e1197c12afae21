/*
 * Creates a PassDetailViewModel for Koin from three scope-resolved dependencies passed by
 * position.
 */
package app.di

import com.melterio.quaberex.presentation.passDetail.viewModel.PassDetailViewModel
import app.repository.AppConfigRepository
import app.repository.QuaberexPassRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object PassDetailViewModelFactory : Function2<Scope, ParametersHolder, PassDetailViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PassDetailViewModel {
        // These arguments bind by position rather than by name, so any reordering of
        // PassDetailViewModel's constructor parameters needs the same reordering here.
        return PassDetailViewModel(
            p1.get<QuaberexPassRepository>(),
            p1.get<RxSharedPreferences>(),
            p1.get<AppConfigRepository>()
        )
    }
}
