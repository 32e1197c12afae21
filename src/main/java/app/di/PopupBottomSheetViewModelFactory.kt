/*
 * Provides a PopupBottomSheetViewModel to Koin through the scope-and-parameters function shape,
 * without resolving anything.
 */
package app.di

import com.melterio.quaberex.presentation.main.viewModel.PopupBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PopupBottomSheetViewModelFactory : Function2<Scope, ParametersHolder, PopupBottomSheetViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PopupBottomSheetViewModel {
        // Each invocation yields a separate instance.
        return PopupBottomSheetViewModel()
    }
}
