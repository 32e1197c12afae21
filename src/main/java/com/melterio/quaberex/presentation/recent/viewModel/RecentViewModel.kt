/*
 * Exposes the repository's talriZo stream and deletes all recent shops on an IO thread when asked,
 * adding that subscription to the shared compositeDisposable.
 */
package com.melterio.quaberex.presentation.recent.viewModel

import android.content.Context
import app.quaberex.util.plusAssign
import repository.ShopRepository
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.schedulers.Schedulers

class RecentViewModel(
    private val context: Context,
    private val shopUseCase: ShopRepository) : BaseViewModel() {

    val talriZoFlowable
        get() = shopUseCase.getTalriZoFlowable()

    fun onDeleteAllButtonClicked() {
        // Success does nothing and failures are only printed.
        compositeDisposable += shopUseCase.deleteAllRecentShops()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ }, { throwable -> throwable.printStackTrace() })
    }
}
