/*
 * Koin definition that builds a ResignViewModel from a Context, RxSharedPreferences and the app
 * config, member and Quaberex repositories, all resolved from the given scope.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.resign.viewModel.ResignViewModel
import app.repository.AppConfigRepository
import app.repository.QuaberexRepository
import app.repository.MemberRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResignViewModelDefinition : Function2<Scope, ParametersHolder, ResignViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ResignViewModel {
        // The five gets run in the listed order before the constructor; any missing definition
        // throws and no view model is created.
        return ResignViewModel(
            scope.get<Context>(),
            scope.get<AppConfigRepository>(),
            scope.get<MemberRepository>(),
            scope.get<QuaberexRepository>(),
            scope.get<RxSharedPreferences>(),
        )
    }
}
