/*
 * Builds an EditInstructorImageListViewModel for Koin, resolving the lesson use case from the
 * scope it is given.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorImage.viewModel.EditInstructorImageListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditInstructorImageListViewModelFactory :
    (Scope, ParametersHolder) -> EditInstructorImageListViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): EditInstructorImageListViewModel {
        // The parameters holder is accepted to fit the function type but never read.
        return EditInstructorImageListViewModel(
            lessonUseCase = scope.get(),
        )
    }
}
