/*
 * Produces a ProposedCustomLessonListViewModel from a Koin scope with three unqualified lookups:
 * Context, LessonUseCase and MemberRepository.
 */
package app.di

import android.content.Context
import app.repository.LessonUseCase
import app.repository.MemberRepository
import com.melterio.quaberex.presentation.proposedCustomLessonList.viewModel.ProposedCustomLessonListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProposedCustomLessonListViewModelFactory :
    (Scope, ParametersHolder) -> ProposedCustomLessonListViewModel {
    /**
     * The parameters holder is never read, so values passed at injection time do not reach the
     * view model. Each call constructs a new one.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProposedCustomLessonListViewModel =
        ProposedCustomLessonListViewModel(
            context = scope.get<Context>(),
            lessonUseCase = scope.get<LessonUseCase>(),
            memberUseCase = scope.get<MemberRepository>(),
        )
}
