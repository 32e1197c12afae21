/*
 * Builds a NoticeDetailViewModel whose single constructor dependency is looked up in the Koin
 * scope by type.
 */
package app.di

import com.melterio.quaberex.presentation.notice.detail.viewModel.NoticeDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NoticeDetailViewModelDefinition: Scope.(ParametersHolder) -> NoticeDetailViewModel = {
    NoticeDetailViewModel(
        get(),
    )
}
