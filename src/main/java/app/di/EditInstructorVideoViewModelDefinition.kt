/*
 * Koin definition that builds an EditInstructorVideoViewModel; like the price editor, it needs
 * only a LessonUseCase resolved from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.viewModel.EditInstructorVideoViewModel
import app.repository.LessonUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditInstructorVideoViewModelDefinition : Function2<Scope, ParametersHolder, EditInstructorVideoViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EditInstructorVideoViewModel {
        // A missing LessonUseCase definition makes this get throw, so no view model is built.
        return EditInstructorVideoViewModel(
            scope.get<LessonUseCase>(),
        )
    }
}
