package app.di

import android.content.Context
import com.melterio.quaberex.presentation.myCustomLessonList.viewModel.MyCustomLessonListViewModel
import app.repository.LessonUseCase
import app.repository.MemberRepository
import h20.a_2
import org.koin.core.scope.Scope

object MyCustomLessonListViewModelFactory : Function2<Scope, a_2, MyCustomLessonListViewModel> {
    override fun invoke(p1: Scope, p2: a_2): MyCustomLessonListViewModel {
        // All three dependencies are resolved when invoke runs, so a missing Context,
        // LessonUseCase or MemberRepository binding fails at this call.
        return MyCustomLessonListViewModel(
            context = p1.get<Context>(),
            lessonUseCase = p1.get<LessonUseCase>(),
            memberUseCase = p1.get<MemberRepository>()
        )
    }
}
