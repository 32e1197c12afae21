/*
 * Loads recommended shops a page at a time: loadMore reads the location, asks the shop repository
 * for up to 20 shops from the stored offset, pushes each page to shopListSubject and takes the
 * next offset from the response's next URL. The offset and loading fields are shared with
 * io-thread callbacks; loading blocks a second request until one ends, and NO_MORE_ITEMS stops all
 * further requests.
 */
package com.melterio.quaberex.presentation.couponShop.viewModel

import android.content.Context
import android.util.Log

import app.quaberex.util.plusAssign

import app.repository.LocationRepository
import app.repository.ShopRepository

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopResponse

import io.reactivex.subjects.PublishSubject

import io.reactivex.schedulers.Schedulers

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import io.reactivex.subjects.BehaviorSubject

class CouponShopViewModel(
    private val context: Context,
    private val locationUseCase: LocationRepository,
    private val shopUseCase: ShopRepository
) : BaseViewModel() {

    @Volatile
    private var offset = 0
    @Volatile
    private var loading = false

    // Keeps the latest value for the screen's subscription, made on an io thread after the first
    // loadMore may have emitted.
    internal val shopListSubject: BehaviorSubject<List<Shop>> = BehaviorSubject.create()

    fun loadMore() {
        // Returns at once when paging has ended or a request is still running.
        if (offset != NO_MORE_ITEMS && !loading) {
            loading = true

            compositeDisposable += locationUseCase
                .rxLocation.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { (longitude, latitude) ->
                    shopUseCase.getShopList(longitude, latitude, degree = 15.0, offset = offset, limit = 20, recommend = true)
                }
                .subscribe(
                    { data: ShopResponse ->
                        shopListSubject.onNext(data.results)

                        // The next page offset is taken from the "offset" query parameter of the next URL
                        offset = if (!data.next.isNullOrEmpty()) {
                            // For example, a next URL ending in offset=40 sets offset to 40, while
                            // a next URL that does not parse or has no offset parameter ends
                            // paging.
                            data.next?.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: NO_MORE_ITEMS
                        } else {
                            NO_MORE_ITEMS
                        }

                        loading = false

                        Log.d("OFFSET_DEBUG", "Next: ${data.next} offset : $offset")
                    },
                    { error: Throwable ->
                        error.printStackTrace()
                        // Clears the flag so a later call can retry from the same offset.
                        loading = false
                    }
                )
        }
    }

    companion object {
        val INIT_ITEMS = 0
        val NO_MORE_ITEMS = -1
    }
}
