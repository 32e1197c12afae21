/*
 * Creates an InstructorVideoViewModel whose five dependencies all come from the Koin scope.
 * Argument order does not matter, because each is passed by name and resolved by its parameter
 * type.
 */
package app.di

import com.melterio.quaberex.presentation.instructorVideo.viewModel.InstructorVideoViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object InstructorVideoViewModelDefinition : (Scope, ParametersHolder) -> InstructorVideoViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstructorVideoViewModel {
        return InstructorVideoViewModel(
            context = scope.get(),
            rxSharedPreferences = scope.get(),
            settingUseCase = scope.get(),
            lessonUseCase = scope.get(),
            locationUseCase = scope.get()
        )
    }
}
