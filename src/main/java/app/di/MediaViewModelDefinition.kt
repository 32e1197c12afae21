/*
 * Koin definition that builds a MediaViewModel with no constructor arguments, so nothing is
 * resolved from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.media.viewModel.MediaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MediaViewModelDefinition : Function2<Scope, ParametersHolder, MediaViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaViewModel {
        return MediaViewModel(
        )
    }
}
