/*
 * Gives Koin a definition lambda for InstructorScoreDetailViewModel that resolves its two
 * constructor dependencies from the receiving scope.
 */
package app.di

import com.melterio.quaberex.presentation.instructorScoreDetail.viewModel.InstructorScoreDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InstructorScoreDetailViewModelDefinition: Scope.(ParametersHolder) -> InstructorScoreDetailViewModel = {
    InstructorScoreDetailViewModel(
        get(),
        get(),
    )
}
