/*
 * Pages through a shop's blog list, 20 items per request. initShopId stores the shop id, and no
 * request is made until it is set. Each loadReviewItem call waits 200 ms, fetches from the current
 * offset, then either appends to or replaces the accumulated list. The next offset is read from
 * the response's next URL. A loading flag and the NO_MORE_ITEMS value stop overlapping requests
 * and requests past the end, while progressSubject emits true before each request and false when
 * it finishes.
 */
package com.melterio.quaberex.presentation.blogList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import usecase.ShopRepository
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class BlogListViewModel(
    private val context: Context,
    private val shopUseCase: ShopRepository) : BaseViewModel() {

    /**
     * Set through value, so initShopId has to be called on the main thread.
     */
    private val shopIdLiveData = MutableLiveData<String>()
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val blogListLiveData = MutableLiveData<List<Any>>()
    /**
     * Offset of the next page to request; NO_MORE_ITEMS means the last page has been loaded.
     */
    private var nextOffset = IntentExtras.INIT_ITEMS
    /**
     * Cleared only in the result handlers, which run on the main thread.
     */
    private var loadingInProgress = false

    fun initShopId(shopId: String) {
        shopIdLiveData.value = shopId
    }

    internal fun loadReviewItem(refresh: Boolean) {
        if (refresh) {
            // A refresh restarts from the first page even after the end was reached.
            nextOffset = IntentExtras.INIT_ITEMS
        }
        if (!loadingInProgress && nextOffset != IntentExtras.NO_MORE_ITEMS) {
            loadingInProgress = true
            progressSubject.onNext(true)
            // Without a shop id set, no request is sent.
            shopIdLiveData.value?.let { shopId ->
                compositeDisposable += Single.timer(200L, TimeUnit.MILLISECONDS)
                        .flatMap { shopUseCase.getBlogListByShopId(shopId, 20, nextOffset) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            // The next page offset is taken from the "offset" query parameter of the next URL.
                            val offsetString = response.next?.takeIf { nextString -> nextString.isNotEmpty() }
                                    ?.let { it.toHttpUrlOrNull() }?.queryParameter("offset")
                            // A next URL whose query contains offset=40 gives 40; a missing or
                            // empty next, or one without an offset parameter, ends paging.
                            nextOffset = offsetString?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                            progressSubject.onNext(false)
                            // When not refreshing, the new results are added in place to the list
                            // already held in the LiveData.
                            val allItems: MutableList<Any> = if (!refresh) {
                                (blogListLiveData.value as? MutableList<Any>)?.apply { addAll(response.results) }
                                        ?: mutableListOf()
                            } else {
                                // A refresh drops earlier pages and keeps only this response.
                                response.results.toMutableList()
                            }
                            blogListLiveData.value = allItems
                            loadingInProgress = false
                        }, {
                            // nextOffset is left as it was, so the next call retries the same
                            // page.
                            progressSubject.onNext(false)
                            loadingInProgress = false
                        })
            }
        }
    }
}
