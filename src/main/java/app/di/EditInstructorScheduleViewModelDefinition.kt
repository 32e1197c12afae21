package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel.EditInstructorScheduleViewModel
import h20.ParametersHolder
import app.repository.LessonUseCase
import k20.Scope

/**
 * Only LessonUseCase is resolved here, and parameters passed at creation are never read.
 */
val EditInstructorScheduleViewModelDefinition: Scope.(ParametersHolder) -> EditInstructorScheduleViewModel = {
    EditInstructorScheduleViewModel(
        get<LessonUseCase>()
    )
}
