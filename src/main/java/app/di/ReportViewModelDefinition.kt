/*
 * Creates a ReportViewModel, fetching its one dependency from the Koin scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.report.viewModel.ReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReportViewModelDefinition: Scope.(ParametersHolder) -> ReportViewModel = {
    ReportViewModel(
        get(),
    )
}
