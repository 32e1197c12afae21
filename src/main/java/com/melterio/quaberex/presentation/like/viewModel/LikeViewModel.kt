/*
 * Backs a liked-shops screen with offset paging: loadItemsFirstly fetches 20 shops from offset 0,
 * and loadMore gets a location fix and then fetches 30 more from the stored offset. Both push the
 * page into likeShopSubject, update the empty-state and progress subjects, and take the next
 * offset from the response's next URL. isLoading and nextOffset are the shared state that lets
 * loadMore drop calls while a request runs or once the last page is reached.
 */
package com.melterio.quaberex.presentation.like.viewModel

import android.content.Context
import app.quaberex.util.plusAssign
import repository.ShopRepository
import app.repository.LocationRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Shop
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class LikeViewModel(
    private val context: Context,
    private val locationUseCase: LocationRepository,
    private val shopUseCase: ShopRepository
) : BaseViewModel() {
    companion object {
        /**
         * Offset of the first page requested by loadItemsFirstly.
         */
        val INIT_ITEMS = 0
        /**
         * Sentinel kept in nextOffset once the server gives no usable next URL; loadMore returns
         * early on it.
         */
        val NO_MORE_ITEMS = -1
    }

    /**
     * Set on the calling thread before a request and cleared on an io thread in either callback;
     * loadMore skips while it is true.
     */
    private var isLoading = false
    private var nextOffset: Int = 0

    // Keeps the latest value for the screen's subscription, made on an io thread after
    // loadItemsFirstly may have emitted.
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    /**
     * The first value is true for first-page results and false for results from loadMore.
     */
    // These keep the latest value for the screen's subscriptions, made on an io thread after
    // loadItemsFirstly may have emitted.
    internal val likeShopSubject = BehaviorSubject.create<Pair<Boolean, List<Shop>>>()
    internal val noItemVisibleSubject = BehaviorSubject.create<Boolean>()

    fun loadItemsFirstly() {
        isLoading = true
        progressSubject.onNext(true)
        compositeDisposable += shopUseCase.getShopList(
            kakaoId = AgmGlobal.getKakaoId(context),
            offset = INIT_ITEMS,
            limit = 20
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ golfRange ->
                likeShopSubject.onNext(Pair(true, golfRange.results))
                noItemVisibleSubject.onNext(golfRange.results.isEmpty())
                // The next page offset is read from the "offset" query parameter of the next URL
                nextOffset = if (golfRange.next.isNullOrEmpty()) {
                    NO_MORE_ITEMS
                } else {
                    // For a next URL with offset=20 this yields 20; a URL without that parameter,
                    // or one toHttpUrlOrNull cannot parse, falls back to NO_MORE_ITEMS.
                    golfRange.next.toString().toHttpUrlOrNull()?.queryParameter("offset")?.toInt()
                        ?: NO_MORE_ITEMS
                }
                progressSubject.onNext(false)
                isLoading = false
            }, {
                // On failure nextOffset is left as it was, so a later loadMore retries the same
                // offset.
                it.printStackTrace()
                progressSubject.onNext(false)
                isLoading = false
            })
    }

    fun loadMore() {
        if (nextOffset == NO_MORE_ITEMS || isLoading) {
            return
        }
        isLoading = true
        progressSubject.onNext(true)
        // The location is fetched first and destructured into lat and lng for the paged request;
        // nextOffset is read when that request is built.
        compositeDisposable += locationUseCase.rxLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { (lat, lng) ->
                shopUseCase.getShopList(
                    lat = lat, lng = lng,
                    kakaoId = AgmGlobal.getKakaoId(context),
                    offset = nextOffset,
                    limit = 30
                )
            }
            .subscribe({ golfRange ->
                likeShopSubject.onNext(Pair(false, golfRange.results))
                // This reflects only the page just loaded, not the whole list shown so far.
                noItemVisibleSubject.onNext(golfRange.results.isEmpty())
                nextOffset = if (golfRange.next.isNullOrEmpty()) {
                    NO_MORE_ITEMS
                } else {
                    golfRange.next.toString().toHttpUrlOrNull()?.queryParameter("offset")?.toInt()
                        ?: NO_MORE_ITEMS
                }
                progressSubject.onNext(false)
                isLoading = false
            }, {
                it.printStackTrace()
                progressSubject.onNext(false)
                isLoading = false
            })
    }
}
