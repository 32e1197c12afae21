/*
 * Creates a LikeViewModel from three dependencies that get() resolves by type in the scope.
 */
package app.di

import com.melterio.quaberex.presentation.like.viewModel.LikeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LikeViewModelDefinition: Scope.(ParametersHolder) -> LikeViewModel = {
    LikeViewModel(
        get(),
        get(),
        get(),
    )
}
