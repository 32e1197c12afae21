/*
 * Builds an InstructorReviewListViewModel for Koin from four dependencies resolved in the scope:
 * Context, RxSharedPreferences, and the LessonUseCase and InquiryRepository singletons bound in
 * CoreModule.
 */
package app.di

import android.content.Context
import com.melterio.quaberex.presentation.instructorReviewList.viewModel.InstructorReviewListViewModel
import org.koin.core.parameter.ParametersHolder
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import org.koin.core.scope.Scope
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Arguments follow constructor order, and the ParametersHolder goes unused.
 */
val InstructorReviewListViewModelDefinition: Scope.(ParametersHolder) -> InstructorReviewListViewModel = {
    InstructorReviewListViewModel(
        get<Context>(),
        get<RxSharedPreferences>(),
        get<LessonUseCase>(),
        get<InquiryRepository>()
    )
}
