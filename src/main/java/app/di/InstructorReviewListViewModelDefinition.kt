package app.di

import android.content.Context
import com.melterio.quaberex.presentation.instructorReviewList.viewModel.InstructorReviewListViewModel
import h20.ParametersHolder
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import k20.Scope
import k4.PreferenceStore

/**
 * Resolves each dependency by type from the scope, and the argument order must match the
 * constructor. The parameters are never read.
 */
val InstructorReviewListViewModelDefinition: Scope.(ParametersHolder) -> InstructorReviewListViewModel = {
    InstructorReviewListViewModel(
        get<Context>(),
        get<PreferenceStore>(),
        get<LessonUseCase>(),
        get<InquiryRepository>()
    )
}
