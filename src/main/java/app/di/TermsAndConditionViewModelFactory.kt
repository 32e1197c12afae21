package app.di

import com.melterio.quaberex.presentation.termsandcondition.viewModel.TermsAndConditionViewModel
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object TermsAndConditionViewModelFactory : Function2<Scope, a_2, TermsAndConditionViewModel> {
    override fun invoke(p1: Scope, p2: a_2): TermsAndConditionViewModel {
        // Only PreferenceStore is resolved; a new view model is built on every call.
        return TermsAndConditionViewModel(
            rxSharedPreferences = p1.get<PreferenceStore>()
        )
    }
}
