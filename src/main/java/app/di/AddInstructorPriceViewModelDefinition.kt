/*
 * Koin definition for AddInstructorPriceViewModel: an object shaped as Function2 of Scope and
 * ParametersHolder, matching Koin's definition lambda, that builds the view model without
 * resolving anything from the scope.
 */
package app.di

import com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.viewModel.AddInstructorPriceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddInstructorPriceViewModelDefinition : Function2<Scope, ParametersHolder, AddInstructorPriceViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AddInstructorPriceViewModel {
        return AddInstructorPriceViewModel(
        )
    }
}
