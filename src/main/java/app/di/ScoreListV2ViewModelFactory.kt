/*
 * Provides a ScoreListV2ViewModel from a Koin scope; its only dependency is LocationRepository,
 * resolved by type.
 */
package app.di

import app.repository.LocationRepository
import com.melterio.quaberex.presentation.scoreListV2.viewModel.ScoreListV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScoreListV2ViewModelFactory :
    (Scope, ParametersHolder) -> ScoreListV2ViewModel {
    /**
     * Injection parameters are ignored, and each call creates a new view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScoreListV2ViewModel =
        ScoreListV2ViewModel(
            locationUseCase = scope.get<LocationRepository>(),
        )
}
