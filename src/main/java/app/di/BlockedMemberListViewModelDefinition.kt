/*
 * Builds a BlockedMemberListViewModel for Koin, filling its three constructor arguments with
 * get(), each resolved from the scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.blockedMemberList.viewModel.BlockedMemberListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BlockedMemberListViewModelDefinition: Scope.(ParametersHolder) -> BlockedMemberListViewModel = {
    BlockedMemberListViewModel(
        get(),
        get(),
        get(),
    )
}
