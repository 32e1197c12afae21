/*
 * Koin definition that builds a NearJoinViewModel from the same five types as the create-near-join
 * definition: location, app config and chat repositories, RxSharedPreferences and Context.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.main.community.nearJoin.viewModel.NearJoinViewModel
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import app.repository.LocationRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NearJoinViewModelDefinition : Function2<Scope, ParametersHolder, NearJoinViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): NearJoinViewModel {
        // Only the argument order differs from the create-near-join definition; it follows this
        // view model's positional constructor.
        return NearJoinViewModel(
            scope.get<LocationRepository>(),
            scope.get<AppConfigRepository>(),
            scope.get<RxSharedPreferences>(),
            scope.get<ChatRepository>(),
            scope.get<Context>(),
        )
    }
}
