/*
 * Loads one shop event by id from the repository on an IO thread and publishes it through
 * shopEventLiveData. The subscription is added to compositeDisposable, and errors are only
 * printed.
 */
package com.melterio.quaberex.presentation.shopEvent.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.QuaberexRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ShopEvent
import io.reactivex.schedulers.Schedulers

class ShopEventViewModel(private val shopUseCase: QuaberexRepository) : BaseViewModel() {

    internal val shopEventLiveData = MutableLiveData<ShopEvent>()

    fun initShopEventId(shopEventId: Int) {
        compositeDisposable += shopUseCase.getShopEventSingle(shopEventId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is needed because results are observed on the IO scheduler, not on the
                // main thread.
                shopEventLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })
    }
}
