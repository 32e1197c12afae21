/*
 * Supplies Koin with a ProfileScoreFormViewModel built by its empty constructor, needing no
 * dependencies from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.profileScoreForm.viewModel.ProfileScoreFormViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ProfileScoreFormViewModelDefinition: Scope.(ParametersHolder) -> ProfileScoreFormViewModel = {
    ProfileScoreFormViewModel()
}
