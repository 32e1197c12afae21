/*
 * Koin definition that builds an EditInstructorPriceViewModel whose only dependency is a
 * LessonUseCase, looked up in the scope passed to invoke.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.viewModel.EditInstructorPriceViewModel
import app.repository.LessonUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditInstructorPriceViewModelDefinition : Function2<Scope, ParametersHolder, EditInstructorPriceViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EditInstructorPriceViewModel {
        // Koin throws here if no LessonUseCase is registered.
        return EditInstructorPriceViewModel(
            scope.get<LessonUseCase>(),
        )
    }
}
