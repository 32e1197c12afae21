/*
 * Creates an OnBoardingV2ViewModel, resolving its one constructor argument from the scope through
 * a typed get() call.
 */
package app.di

import com.melterio.quaberex.presentation.onBoardingV2.viewModel.OnBoardingV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val OnBoardingV2ViewModelDefinition: Scope.(ParametersHolder) -> OnBoardingV2ViewModel = {
    OnBoardingV2ViewModel(
        get(),
    )
}
