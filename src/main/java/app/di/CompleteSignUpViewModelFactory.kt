package app.di

import android.content.Context
import com.melterio.quaberex.presentation.completeSignUp.viewModel.CompleteSignUpViewModel
import app.repository.AppConfigRepository
import app.repository.MemberRepository
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object CompleteSignUpViewModelFactory : Function2<Scope, a_2, CompleteSignUpViewModel> {
    override fun invoke(p1: Scope, p2: a_2): CompleteSignUpViewModel {
        // Each get returns whatever p1 binds for that type, so whether instances are shared or
        // fresh depends on those definitions, not on this factory.
        return CompleteSignUpViewModel(
            context = p1.get<Context>(),
            memberUseCase = p1.get<MemberRepository>(),
            preferences = p1.get<PreferenceStore>(),
            settingUseCase = p1.get<AppConfigRepository>()
        )
    }

}
