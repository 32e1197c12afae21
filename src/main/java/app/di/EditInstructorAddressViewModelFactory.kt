/*
 * Creates an EditInstructorAddressViewModel whose only dependency, lessonUseCase, is resolved from
 * the Koin scope; call parameters are accepted but never read.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.viewModel.EditInstructorAddressViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object EditInstructorAddressViewModelFactory :
    Function2<Scope, ParametersHolder, EditInstructorAddressViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditInstructorAddressViewModel =
        EditInstructorAddressViewModel(
            lessonUseCase = scope.get(),
        )
}
