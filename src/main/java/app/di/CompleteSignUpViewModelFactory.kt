/*
 * Gives Koin a factory that creates a CompleteSignUpViewModel from four dependencies resolved out
 * of the calling scope, including the Android Context.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.completeSignUp.viewModel.CompleteSignUpViewModel
import app.repository.AppConfigRepository
import app.repository.MemberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object CompleteSignUpViewModelFactory : Function2<Scope, ParametersHolder, CompleteSignUpViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CompleteSignUpViewModel {
        // The arguments are named, so they may appear in any order, but they are still resolved
        // top to bottom. A missing definition stops the later lookups.
        return CompleteSignUpViewModel(
            context = p1.get<Context>(),
            memberUseCase = p1.get<MemberRepository>(),
            preferences = p1.get<RxSharedPreferences>(),
            settingUseCase = p1.get<AppConfigRepository>()
        )
    }

}
