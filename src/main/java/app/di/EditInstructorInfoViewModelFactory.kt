/*
 * Builds an EditInstructorInfoViewModel with the lesson use case resolved from the given Koin
 * scope.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.viewModel.EditInstructorInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditInstructorInfoViewModelFactory : (Scope, ParametersHolder) -> EditInstructorInfoViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): EditInstructorInfoViewModel {
        // Any parameters passed at injection time are ignored here.
        return EditInstructorInfoViewModel(
            lessonUseCase = scope.get(),
        )
    }
}
