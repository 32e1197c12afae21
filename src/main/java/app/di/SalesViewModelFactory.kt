package app.di

import com.melterio.quaberex.presentation.sales.viewModel.SalesViewModel
import h20.a_2
import org.koin.core.scope.Scope

object SalesViewModelFactory: Function2<Scope, a_2, SalesViewModel> {
    override fun invoke(p1: Scope, p2: a_2): SalesViewModel {
        // Needs nothing from the scope; each call still returns a new instance.
        return SalesViewModel()
    }
}
