/*
 * Builds a SocialViewModel for Koin, resolving both constructor arguments from the scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.main.social.viewModel.SocialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SocialViewModelDefinition: Scope.(ParametersHolder) -> SocialViewModel = {
    SocialViewModel(
        get(),
        get(),
    )
}
