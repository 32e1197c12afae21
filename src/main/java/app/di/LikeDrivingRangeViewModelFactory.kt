/*
 * Supplies a LikeDrivingRangeViewModel built from two objects resolved out of the passed Koin
 * scope.
 */
package app.di

import com.melterio.quaberex.presentation.likeDrivingRange.viewModel.LikeDrivingRangeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LikeDrivingRangeViewModelFactory : Function2<Scope, ParametersHolder, LikeDrivingRangeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LikeDrivingRangeViewModel {
        // Each argument is looked up by its parameter's type.
        return LikeDrivingRangeViewModel(scope.get(), scope.get())
    }
}
