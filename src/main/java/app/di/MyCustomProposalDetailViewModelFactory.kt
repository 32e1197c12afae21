/*
 * Creates a MyCustomProposalDetailViewModel from a Koin scope with one dependency, LessonUseCase,
 * resolved by type.
 */
package app.di

import app.repository.LessonUseCase
import com.melterio.quaberex.presentation.myCustomLessonProposalDetail.viewModel.MyCustomProposalDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyCustomProposalDetailViewModelFactory :
    (Scope, ParametersHolder) -> MyCustomProposalDetailViewModel {
    /**
     * No Context or injection parameters are passed, and each call returns a new view model.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MyCustomProposalDetailViewModel =
        MyCustomProposalDetailViewModel(
            lessonUseCase = scope.get<LessonUseCase>(),
        )
}
