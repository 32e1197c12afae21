/*
 * Koin definition that builds a CreateNearJoinViewModel from five scope-resolved dependencies:
 * Context, RxSharedPreferences, and the chat, app config and location repositories.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.createNearJoin.viewModel.CreateNearJoinViewModel
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import app.repository.LocationRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateNearJoinViewModelDefinition : Function2<Scope, ParametersHolder, CreateNearJoinViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateNearJoinViewModel {
        // Arguments are positional, so this order must follow the view model's constructor; the
        // near-join definition passes the same types in a different order.
        return CreateNearJoinViewModel(
            scope.get<Context>(),
            scope.get<RxSharedPreferences>(),
            scope.get<ChatRepository>(),
            scope.get<AppConfigRepository>(),
            scope.get<LocationRepository>(),
        )
    }
}
