/*
 * Creates an InstructorListViewModel from four scope dependencies, the location, app-config and
 * member repositories plus lessonUseCase, and params plays no part.
 */
package app.di

import com.melterio.quaberex.presentation.instructorList.viewModel.InstructorListViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object InstructorListViewModelFactory :
    Function2<Scope, ParametersHolder, InstructorListViewModel> {
    /**
     * A new view model is constructed on every invoke.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): InstructorListViewModel =
        InstructorListViewModel(
            locationRepository = scope.get(),
            lessonUseCase = scope.get(),
            appConfigRepository = scope.get(),
            memberRepository = scope.get(),
        )
}
