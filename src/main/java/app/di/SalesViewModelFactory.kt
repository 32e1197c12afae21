/*
 * Koin definition that creates a SalesViewModel, whose constructor takes no arguments.
 */
package app.di

import com.melterio.quaberex.presentation.sales.viewModel.SalesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SalesViewModelFactory: Function2<Scope, ParametersHolder, SalesViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SalesViewModel {
        // A fresh instance is returned on every invoke.
        return SalesViewModel()
    }
}
