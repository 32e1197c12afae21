/*
 * Koin definition that builds a LoginViewModel from a Context, RxSharedPreferences and the login,
 * member and app config repositories, all resolved from the given scope.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.login.viewModel.LoginViewModel
import app.repository.AppConfigRepository
import app.repository.LoginRepository
import app.repository.MemberRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
        // Lookups run left to right in constructor order; the first unresolvable type throws and
        // the rest are skipped.
        return LoginViewModel(
            scope.get<Context>(),
            scope.get<LoginRepository>(),
            scope.get<MemberRepository>(),
            scope.get<RxSharedPreferences>(),
            scope.get<AppConfigRepository>(),
        )
    }
}
