/*
 * Drives a paged list of a shop's photo reviews filtered by image classification. initPhotoView
 * stores the shop id, loads the classification list and pushes the starting classification into
 * selectedImageClassificationSubject. Each value that subject emits triggers a refresh through
 * loadPhotoReviewList, which the screen can also call without refresh to fetch further pages.
 * Paging state lives in nextOffset and loading, and progressSubject reports whether a refresh is
 * under way.
 */
package com.melterio.quaberex.presentation.photoReviewList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import usecase.ShopUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.PhotoReview
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PhotoReviewListViewModel(private val context: Context, private val shopUseCase: ShopUseCase) : BaseViewModel() {

    internal val imageClassificationListLiveData = MutableLiveData<List<String>>()
    internal val selectedImageClassificationSubject = BehaviorSubject.create<String>()
    internal val photoReviewLiveData = MutableLiveData<List<PhotoReview>>()
    /**
     * Offset of the next page to request; NO_MORE_ITEMS stops further loads until a refresh resets
     * it.
     */
    private var nextOffset = IntentExtras.INIT_ITEMS
    private var loading = false
    private var shopId = ""

    internal val progressSubject = BehaviorSubject.create<Boolean>()

    init {
        compositeDisposable += selectedImageClassificationSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    loadPhotoReviewList(true)
                }, Consumer {
                    it.printStackTrace()
                })
    }

    fun initPhotoView(shopId: String, selectedClassification: String) {
        this.shopId = shopId
        compositeDisposable += shopUseCase.getReviewInfoByShopId(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    // The "all" entry is inserted into the response's own list
                    val imageClassificationList = it.image_classification ?: mutableListOf()
                    imageClassificationList.add(0, "전체")
                    imageClassificationListLiveData.postValue(imageClassificationList)
                    // With no selection passed in, the default is the first entry of the response
                    // list. Because of the insertion above, that entry is the fixed first entry;
                    // only a null list gives an empty string.
                    val selectedImageClassification: String = if (selectedClassification.isNotEmpty()) selectedClassification
                    else it.image_classification?.firstOrNull() ?: ""
                    selectedImageClassificationSubject.onNext(selectedImageClassification)
                }, Consumer {
                    it.printStackTrace()
                })
    }

    internal fun loadPhotoReviewList(refresh: Boolean) {
        if (refresh) {
            nextOffset = IntentExtras.INIT_ITEMS
            loading = false
        }

        // A refresh clears both guards first, so a new classification starts again from the first
        // offset even while an older request is still running.
        if (loading || nextOffset == IntentExtras.NO_MORE_ITEMS) return

        if (refresh)
            progressSubject.onNext(true)

        loading = true
        val classification = selectedImageClassificationSubject.value ?: ""
        // Page size is 24. The classification is captured now so the response can be matched
        // against the selection when it arrives.
        compositeDisposable += shopUseCase.listPhotoReviewSingle(shopId, classification, nextOffset, 24)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    // Drops a response for a classification the user has since left; the refresh
                    // started by the new selection owns the list and the loading flag.
                    if (classification != (selectedImageClassificationSubject.value ?: "")) return@Consumer
                    // The next page offset is taken from the "offset" query parameter of the next URL
                    nextOffset = if (!it.next.isNullOrEmpty()) {
                        // For example, a next URL ending in ?offset=48&limit=24 gives 48, while a
                        // URL without an offset parameter ends paging.
                        it.next?.toHttpUrlOrNull()?.queryParameter("offset")?.toInt()
                                ?: IntentExtras.NO_MORE_ITEMS
                    } else {
                        IntentExtras.NO_MORE_ITEMS
                    }
                    // A refresh replaces the list, while a further page is appended to a copy of
                    // the current list so observers receive a new list object.
                    val photoReviews = if (refresh) {
                        it.results ?: listOf()
                    } else {
                        (photoReviewLiveData.value?.toMutableList() ?: mutableListOf()).apply { addAll(it.results ?: listOf()) }
                    }
                    photoReviewLiveData.postValue(photoReviews)
                    loading = false
                    progressSubject.onNext(false)
                }, Consumer {
                    it.printStackTrace()
                    if (classification != (selectedImageClassificationSubject.value ?: "")) return@Consumer
                    // A failed refresh leaves no reviews of the earlier classification on show, and
                    // posting a list lets the screen request the page again on the next scroll.
                    photoReviewLiveData.postValue(if (refresh) listOf() else photoReviewLiveData.value ?: listOf())
                    loading = false
                    progressSubject.onNext(false)
                })
    }

    fun onImageClassificationClicked(selectedClassification: String) {
        selectedImageClassificationSubject.onNext(selectedClassification)
    }
}
