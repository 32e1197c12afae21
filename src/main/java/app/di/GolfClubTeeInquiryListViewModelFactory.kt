/*
 * Creates a GolfClubTeeInquiryListViewModel from rxSharedPreferences and golfClubUseCase, both
 * resolved by type from the Koin scope; params is not consulted, so callers cannot pass values in
 * through it.
 */
package app.di

import com.melterio.quaberex.presentation.golfClubTeeInquiryList.viewModel.GolfClubTeeInquiryListViewModel

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder


internal object GolfClubTeeInquiryListViewModelFactory :
    Function2<Scope, ParametersHolder, GolfClubTeeInquiryListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): GolfClubTeeInquiryListViewModel =
        GolfClubTeeInquiryListViewModel(
            rxSharedPreferences = scope.get(),
            golfClubUseCase = scope.get(),
        )
}
