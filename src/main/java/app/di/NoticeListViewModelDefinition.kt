/*
 * Provides a NoticeListViewModel built from a single scope-resolved noticeUseCase. Because the
 * object has a function type, Koin can call it directly as a definition.
 */
package app.di

import com.melterio.quaberex.presentation.notice.list.viewModel.NoticeListViewModel

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object NoticeListViewModelDefinition : (Scope, ParametersHolder) -> NoticeListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NoticeListViewModel {
        return NoticeListViewModel(
            noticeUseCase = scope.get()
        )
    }
}
