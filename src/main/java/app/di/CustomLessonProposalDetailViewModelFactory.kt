package app.di

import com.melterio.quaberex.presentation.customLessonProposal.viewModel.CustomLessonProposalDetailViewModel
import app.repository.LessonUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

object CustomLessonProposalDetailViewModelFactory : Function2<Scope, ParametersHolder, CustomLessonProposalDetailViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CustomLessonProposalDetailViewModel {
        // Arguments are evaluated in written order, so RxSharedPreferences is resolved first; if it
        // fails, LessonUseCase is never looked up.
        return CustomLessonProposalDetailViewModel(
            rxSharedPreferences = p1.get<RxSharedPreferences>(),
            lessonUseCase = p1.get<LessonUseCase>()
        )
    }
}
