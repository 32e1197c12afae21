package app.di

import com.melterio.quaberex.presentation.termsandcondition.viewModel.TermsAndConditionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object TermsAndConditionViewModelFactory : Function2<Scope, ParametersHolder, TermsAndConditionViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TermsAndConditionViewModel {
        // Only RxSharedPreferences is resolved; a new view model is built on every call.
        return TermsAndConditionViewModel(
            rxSharedPreferences = p1.get<RxSharedPreferences>()
        )
    }
}
