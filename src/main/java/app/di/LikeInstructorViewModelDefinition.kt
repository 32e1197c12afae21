/*
 * Builds a LikeInstructorViewModel with two constructor arguments, each fetched from the Koin
 * scope by its parameter type.
 */
package app.di

import com.melterio.quaberex.presentation.likeInstructor.viewModel.LikeInstructorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LikeInstructorViewModelDefinition: Scope.(ParametersHolder) -> LikeInstructorViewModel = {
    LikeInstructorViewModel(
        get(),
        get(),
    )
}
