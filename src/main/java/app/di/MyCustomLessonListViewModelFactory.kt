/*
 * Builds a MyCustomLessonListViewModel for Koin from a Context, a LessonUseCase and a
 * MemberRepository, each resolved from the scope on every call.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.myCustomLessonList.viewModel.MyCustomLessonListViewModel
import app.repository.LessonUseCase
import app.repository.MemberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyCustomLessonListViewModelFactory : Function2<Scope, ParametersHolder, MyCustomLessonListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MyCustomLessonListViewModel {
        // A new view model is returned on each invocation, and the object itself holds nothing.
        return MyCustomLessonListViewModel(
            context = p1.get<Context>(),
            lessonUseCase = p1.get<LessonUseCase>(),
            memberUseCase = p1.get<MemberRepository>()
        )
    }
}
