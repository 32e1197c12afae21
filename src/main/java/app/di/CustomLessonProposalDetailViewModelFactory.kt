package app.di

import com.melterio.quaberex.presentation.customLessonProposal.viewModel.CustomLessonProposalDetailViewModel
import app.repository.LessonUseCase
import h20.a_2
import org.koin.core.scope.Scope
import preference.PreferenceStore

object CustomLessonProposalDetailViewModelFactory : Function2<Scope, a_2, CustomLessonProposalDetailViewModel> {
    override fun invoke(p1: Scope, p2: a_2): CustomLessonProposalDetailViewModel {
        // Arguments are evaluated in written order, so PreferenceStore is resolved first; if it
        // fails, LessonUseCase is never looked up.
        return CustomLessonProposalDetailViewModel(
            rxSharedPreferences = p1.get<PreferenceStore>(),
            lessonUseCase = p1.get<LessonUseCase>()
        )
    }
}
