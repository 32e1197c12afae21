/*
 * Supplies EditInstructorCareerAndCurriculumViewModel instances, resolving lessonUseCase from the
 * Koin scope by type and ignoring params.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.viewModel.EditInstructorCareerAndCurriculumViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object EditInstructorCareerViewModelFactory :
    Function2<Scope, ParametersHolder, EditInstructorCareerAndCurriculumViewModel> {
    /**
     * Resolution throws when the scope has no definition for the lessonUseCase type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): EditInstructorCareerAndCurriculumViewModel =
        EditInstructorCareerAndCurriculumViewModel(
            lessonUseCase = scope.get(),
        )
}
