/*
 * Builds a PushSettingViewModel from two scope lookups, each typed by the constructor parameter it
 * fills.
 */
package app.di

import com.melterio.quaberex.presentation.pushSetting.viewModel.PushSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PushSettingViewModelDefinition: Scope.(ParametersHolder) -> PushSettingViewModel = {
    PushSettingViewModel(
        get(),
        get(),
    )
}
