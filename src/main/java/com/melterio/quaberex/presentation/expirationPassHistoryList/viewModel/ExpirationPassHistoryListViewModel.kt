/*
 * Fetches the expiration pass credit history once, when the view model is created, and exposes it
 * as LiveData. The fetch runs on the io scheduler, and its subscription is added to
 * compositeDisposable.
 */
package com.melterio.quaberex.presentation.expirationPassHistoryList.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ExpirationQuaberexPassCreditHistory
import io.reactivex.schedulers.Schedulers
import app.repository.QuaberexPassRepository
import app.quaberex.util.plusAssign

class ExpirationPassHistoryListViewModel(
    private val quaberexPassUseCase: QuaberexPassRepository,
) : BaseViewModel() {

    internal val expirationQuaberexPassCreditHistoryListLiveData =
        MutableLiveData<List<ExpirationQuaberexPassCreditHistory>>()

    init {
        val disposable = quaberexPassUseCase.getExpirationQuaberexPassCreditHistorySingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is used because the result arrives on an io thread. A null data field
                // becomes an empty list, so a successful fetch never posts null.
                expirationQuaberexPassCreditHistoryListLiveData.postValue(it.data ?: emptyList())
            }, {
                // On failure the error is only printed and the LiveData is left without a value.
                it.printStackTrace()
            })

        compositeDisposable += disposable
    }
}
