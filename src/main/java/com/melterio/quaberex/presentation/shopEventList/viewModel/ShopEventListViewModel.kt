/*
 * Loads a shop's events from the repository one request at a time and publishes each response's
 * results through shopEventListLiveData. Set the shop with initShopId before calling
 * loadShopEvent, or nothing loads. The loading flag and nextOffset gate every call, and both are
 * updated from the response callbacks.
 */
package com.melterio.quaberex.presentation.shopEventList.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.QuaberexRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ShopEvent
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ShopEventListViewModel(private val shopUseCase: QuaberexRepository) : BaseViewModel() {

    internal val shopEventListLiveData = MutableLiveData<List<ShopEvent>>()
    private var shopId = ""
    private var nextOffset = IntentExtras.INIT_ITEMS
    private var loading = false

    internal fun initShopId(shopId: String) {
        this.shopId = shopId
    }

    internal fun loadShopEvent() {
        // Skips the request when one is already in flight, when an earlier response had no next
        // link, or when no shop id has been set.
        if (loading || nextOffset == IntentExtras.NO_MORE_ITEMS || shopId.isEmpty()) return

        loading = true
        // nextOffset comes from the offset query parameter of response.next. For example, a next
        // link ending in ?offset=20 yields 20, while a null, empty or unparseable link yields
        // NO_MORE_ITEMS. Results arrive on an IO thread, so postValue is used.
        compositeDisposable += shopUseCase.getShopEventListSingle(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response ->
                    nextOffset = response.next?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()
                        ?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                    response.results?.let { results ->
                        // A merged copy is built, but only the newly loaded page is posted
                        val currentList = shopEventListLiveData.value.orEmpty().toMutableList()
                        currentList.addAll(results)
                        shopEventListLiveData.postValue(results)
                    } ?: shopEventListLiveData.postValue(ArrayList())
                    // The flag is reset in both callbacks so that a later call can start a new
                    // request.
                    loading = false
                }, {
                    it.printStackTrace()
                    loading = false
                }
            )
    }

}
