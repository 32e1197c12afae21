/*
 * Creates an EditInstructorTagViewModel with the lessonUseCase found in the Koin scope; like the
 * other factories here, it reads nothing from params.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorTag.viewModel.EditInstructorTagViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object EditInstructorTagViewModelFactory :
    Function2<Scope, ParametersHolder, EditInstructorTagViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditInstructorTagViewModel =
        EditInstructorTagViewModel(
            lessonUseCase = scope.get(),
        )
}
