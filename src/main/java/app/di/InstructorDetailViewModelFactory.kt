/*
 * Builds an InstructorDetailViewModel from five dependencies resolved from the Koin scope, and
 * params is ignored.
 */
package app.di

import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope


internal object InstructorDetailViewModelFactory :
    Function2<Scope, ParametersHolder, InstructorDetailViewModel> {
    /**
     * The lookups run top to bottom as written, and the first type with no definition in the scope
     * throws before the view model is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): InstructorDetailViewModel =
        InstructorDetailViewModel(
            context = scope.get(),
            lessonUseCase = scope.get(),
            inquiryUseCase = scope.get(),
            settingUseCase = scope.get(),
            rxSharedPreferences = scope.get(),
        )
}
