/*
 * Builds an SmsViewModel from an appContext and a golfClubRepository, both taken from the Koin
 * scope by declared type, and ignores params.
 */
package app.di

import com.melterio.quaberex.presentation.sms.viewModel.SmsViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object SmsViewModelFactory : Function2<Scope, ParametersHolder, SmsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SmsViewModel {
        return SmsViewModel(
            appContext = scope.get(),
            golfClubRepository = scope.get(),
        )
    }
}
