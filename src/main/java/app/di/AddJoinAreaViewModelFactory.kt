package app.di

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.LocationRepository
import app.repository.MemberRepository
import com.melterio.quaberex.presentation.addJoinArea.viewModel.AddJoinAreaViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves five dependencies by type on every call, including RxSharedPreferences. A missing
 * definition for any of them makes Koin throw at injection time.
 */
internal object AddJoinAreaViewModelFactory : (Scope, ParametersHolder) -> AddJoinAreaViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddJoinAreaViewModel =
        AddJoinAreaViewModel(
            context = scope.get<Context>(),
            settingUseCase = scope.get<AppConfigRepository>(),
            locationUseCase = scope.get<LocationRepository>(),
            memberUseCase = scope.get<MemberRepository>(),
            rxSharedPreferences = scope.get<RxSharedPreferences>(),
        )
}
