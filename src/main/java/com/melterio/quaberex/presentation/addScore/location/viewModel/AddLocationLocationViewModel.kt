/*
 * Supplies the shop list for a location picker. At creation it fetches up to 4 booked shops near
 * the device's location, and typed text swaps in keyword search results of up to 20 shops.
 * shopSubject emits a pair whose flag is true for the booked list and false for search results.
 * progressSubject brackets each request, and noShopNoticeSubject carries the empty-list text for
 * the current mode.
 */
package com.melterio.quaberex.presentation.addScore.location.viewModel

import android.content.Context
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Shop
import app.repository.QuaberexRepository
import app.repository.LocationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.quaberex.util.plusAssign

class AddLocationLocationViewModel(
    private val context: Context,
    private val locationUseCase: LocationRepository,
    private val shopUseCase: QuaberexRepository
) : BaseViewModel() {
    /**
     * Caches the booked list so clearing the search can restore it without a new request; it stays
     * empty if the init request fails.
     */
    private var shops: List<Shop> = listOf()
    // Counts keyword searches and clears, so only the latest search updates the list.
    @Volatile
    private var searchCount = 0
    // Keeps the latest value for the screen's subscription, made on an io thread after init's
    // reserved-shop list may have emitted.
    internal val shopSubject: BehaviorSubject<Pair<Boolean, List<Shop>>> = BehaviorSubject.create()
    internal val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val noShopNoticeSubject: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        progressSubject.onNext(true)
        compositeDisposable += locationUseCase.rxLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                shopUseCase.getShopList(
                    it.first,
                    it.second,
                    kakaoId = AgmGlobal.getKakaoId(context),
                    limit = 4,
                    booked = true
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shops = it.results
                shopSubject.onNext(true to shops)
                progressSubject.onNext(false)
            }, {
                it.printStackTrace()
                // On failure the cached list is re-emitted, which is empty unless an earlier
                // emission succeeded.
                shopSubject.onNext(true to shops)
                progressSubject.onNext(false)
            })
    }

    private fun searchByKeyword(keyWord: String) {
        // Each search takes a sequence number: typing "a" then "ab" gives 1 and 2, so if the "a"
        // reply arrives last, 1 != 2 and it is dropped.
        val search = ++searchCount
        progressSubject.onNext(true)
        compositeDisposable += locationUseCase.rxLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                shopUseCase.getShopList(it.first, it.second, searchText = keyWord, limit = 20)
            }
            .subscribe({
                if (search == searchCount) {
                    shopSubject.onNext(false to it.results)
                    progressSubject.onNext(false)
                }
            }, {
                it.printStackTrace()
                // A failed latest search only clears the spinner and leaves the previous list
                // shown.
                if (search == searchCount) progressSubject.onNext(false)
            })
    }

    fun onSearchLocationTextChanged(keyWord: String) {
        if (keyWord.isEmpty()) {
            // Bumping the counter makes any pending search stale, so its reply cannot overwrite
            // the restored booked list.
            searchCount++
            progressSubject.onNext(false)
            shopSubject.onNext(true to shops)
            noShopNoticeSubject.onNext("예약한 매장이 없습니다.\n매장을 검색 해보세요!")

        } else {
            searchByKeyword(keyWord)
            noShopNoticeSubject.onNext("검색결과가 없습니다.\n다른 이름으로 검색해보세요.")
        }
    }
}
