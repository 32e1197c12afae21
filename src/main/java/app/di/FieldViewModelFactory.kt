/*
 * Builds a FieldViewModel whose single locationUseCase argument comes from the Koin scope by type,
 * and params goes unused.
 */
package app.di

import com.melterio.quaberex.presentation.field.viewModel.FieldViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object FieldViewModelFactory : Function2<Scope, ParametersHolder, FieldViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FieldViewModel =
        FieldViewModel(
            locationUseCase = scope.get(),
        )
}
