/*
 * Builds an EditInstructorScheduleViewModel for Koin from the scope's LessonUseCase, which
 * CoreModule registers as a single shared instance.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel.EditInstructorScheduleViewModel
import org.koin.core.parameter.ParametersHolder
import app.repository.LessonUseCase
import org.koin.core.scope.Scope

/**
 * Parameters passed at injection time are ignored, so every call yields a view model built the
 * same way.
 */
val EditInstructorScheduleViewModelDefinition: Scope.(ParametersHolder) -> EditInstructorScheduleViewModel = {
    EditInstructorScheduleViewModel(
        get<LessonUseCase>()
    )
}
