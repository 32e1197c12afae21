/*
 * Supplies a CropImageViewModel whose only dependency, lessonUseCase, is looked up in the given
 * Koin scope; any passed parameters go unused.
 */
package app.di

import com.melterio.quaberex.presentation.cropImage.viewModel.CropImageViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object CropImageViewModelDefinition : (Scope, ParametersHolder) -> CropImageViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CropImageViewModel {
        return CropImageViewModel(
            lessonUseCase = scope.get()
        )
    }
}
