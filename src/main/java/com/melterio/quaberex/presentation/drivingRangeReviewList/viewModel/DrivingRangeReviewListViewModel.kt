/*
 * Drives a driving-range review screen for one shop, turning a shop id into shop details, paged
 * reviews, review statistics, tags and photo reviews. initShopId must run first: it stores the id
 * for loadReviewItem and pushes it into a subject whose two subscriptions fetch photo reviews and
 * review info on io threads. loadReviewItem keeps a paging offset and a loading flag so only one
 * review page is in flight, then appends or replaces the list. Block and delete actions reload
 * from the first page when they succeed, while like requests only fire and ignore the result.
 */
package com.melterio.quaberex.presentation.drivingRangeReviewList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ErrorMessageBody
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewInfo
import com.melterio.quaberex.data.entity.Shop
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.repository.MemberRepository
import repository.ShopRepository
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import java.util.concurrent.TimeUnit

class DrivingRangeReviewListViewModel(
    private val context: Context,
    private val shopUseCase: ShopRepository,
    private val memberUseCase: MemberRepository
) : BaseViewModel() {

    /**
     * loadReviewItem reads this id synchronously, so it must be set before any load is requested.
     */
    private val shopIdLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * The init subscriptions are made on an io thread, possibly after initShopId has run, so the
     * subject keeps the latest id for them. Each initShopId call fires both of them.
     */
    private val shopIdSubject: BehaviorSubject<String> = BehaviorSubject.create()

    internal val shopLiveData: MutableLiveData<Shop> = MutableLiveData()

    /**
     * Set before a review page request and cleared on its success or error, so overlapping scroll
     * triggers do not fetch the same page twice.
     */
    private var loading = false
    /**
     * Holds the offset of the next review page, or IntentExtras.NO_MORE_ITEMS once the server
     * sends no next link.
     */
    private var offset = IntentExtras.INIT_ITEMS
    /**
     * Kept apart from compositeDisposable so that a reset can cancel only the running review page
     * request.
     */
    private var reviewDisposable: Disposable? = null

    internal val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val reviewCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    internal val reviewLiveData: MutableLiveData<Pair<Boolean, List<Review>>> = MutableLiveData()
    internal val reviewInfoLiveData: MutableLiveData<ReviewInfo> = MutableLiveData()
    internal val tagListLiveData: MutableLiveData<List<String>> = MutableLiveData()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val imageClassificationListLiveData: MutableLiveData<List<String>> = MutableLiveData()
    internal val photoReviewSubject: BehaviorSubject<List<PhotoReview>> = BehaviorSubject.create()

    init {
        // Each id pushed through the subject starts a photo review fetch with the fixed category
        // string.
        compositeDisposable += shopIdSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { shopId ->
                    fetchPhotoReviews(shopId, "전체")
                },
                Throwable::printStackTrace
            )

        // flatMapSingle runs a review info request per id, and a request error ends this
        // subscription, so later ids are not handled by it.
        compositeDisposable += shopIdSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapSingle { shopId ->
                shopUseCase.getReviewInfoByShopId(shopId)
            }
            .subscribe(
                { info ->
                    imageClassificationListLiveData.postValue(info.image_classification ?: emptyList())
                    // postValue is used because this runs on an io thread, not the main thread.
                    reviewInfoLiveData.postValue(info)
                },
                Throwable::printStackTrace
            )
    }

    private fun fetchPhotoReviews(shopId: String, category: String) {
        // Passes 0 and 6 as the paging arguments, and a missing results list becomes an empty one.
        compositeDisposable += shopUseCase.listPhotoReviewSingle(shopId, category, 0, 6)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { data -> photoReviewSubject.onNext(data.results.orEmpty()) },
                Throwable::printStackTrace
            )
    }

    fun initShopId(shopId: String) {
        // The id is stored before onNext, so it is already readable by the time the subject's
        // subscribers react.
        shopIdLiveData.value = shopId
        shopIdSubject.onNext(shopId)
    }

    internal fun loadReviewItem(isReset: Boolean) {
        // The offset is reset before the guard below, so a reset can start loading again after the
        // last page. A reset requested while a load is running cancels that load first.
        if (isReset) {
            offset = IntentExtras.INIT_ITEMS
            reviewDisposable?.dispose()
            loading = false
        }

        if (loading || offset == IntentExtras.NO_MORE_ITEMS) {
            return
        }
        loading = true
        progressSubject.onNext(true)
        // With no id set, no request starts here.
        shopIdLiveData.value?.let { shopId ->
            // load shop info
            compositeDisposable += shopUseCase.getShopDetail(shopId, AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        shopLiveData.value = it
                    },
                    Throwable::printStackTrace
                )

            // load review
            compositeDisposable += Single.timer(200L, TimeUnit.MILLISECONDS)
                .flatMap {
                    // offset is read when the 200 ms timer fires, not when loadReviewItem was
                    // called.
                    shopUseCase.getPostListByShopId(shopId, "D", AgmGlobal.getKakaoId(context), offset, 20)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        offset = if (response.next.isNullOrEmpty()) {
                            IntentExtras.NO_MORE_ITEMS
                        } else {
                            (response.next ?: "").toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                        }
                        progressSubject.onNext(false)
                        reviewCountSubject.onNext(response.count)
                        // The Boolean tells observers whether the list was replaced (reset) or
                        // extended. A reset uses only this page, while a normal load appends the
                        // page to a copy of the current list.
                        val newReviewList = if (isReset) {
                            Pair(isReset, response.results.toMutableList())
                        } else {
                            val resultList = reviewLiveData.value?.second?.toMutableList()?.apply {
                                addAll(response.results)
                            } ?: mutableListOf()
                            Pair(isReset, resultList)
                        }
                        reviewLiveData.value = newReviewList
                        loading = false
                    },
                    {
                        // On error the offset is left unchanged, so the next call asks for the
                        // same page again.
                        progressSubject.onNext(false)
                        loading = false
                    }
                ).also { reviewDisposable = it }

            // load review info
            compositeDisposable += shopUseCase.getReviewInfoByShopId(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { reviewInfoLiveData.value = it },
                    Throwable::printStackTrace
                )

            // load tag list
            compositeDisposable += shopUseCase.getReviewEvaluationTagListSingle("dr")
                .subscribeOn(Schedulers.io())
                .map { tags ->
                    tags.map { it.name ?: "" }
                        .filter { it.isNotEmpty() }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { tagListLiveData.value = it },
                    Throwable::printStackTrace
                )
        }
    }

    /**
     * Blocks the user for the current member, then reloads reviews from the first page when the
     * request succeeds.
     */
    fun onBlockUserClicked(userId: String) {
        compositeDisposable += memberUseCase.postBlockMember(AgmGlobal.getKakaoId(context), userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadReviewItem(true)
                },
                Throwable::printStackTrace
            )
    }

    /**
     * A successful delete reloads the list from the start. A failure shows the server's message if
     * one can be parsed, or a fixed fallback text otherwise.
     */
    fun onDeleteButtonClicked(postId: Int) {
        compositeDisposable += shopUseCase.deletePost(postId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadReviewItem(true)
                },
                { throwable ->
                    val errorBody = HttpErrorParser.toHttpErrorModel(throwable, ErrorMessageBody::class.java)
                    toastSubject.onNext(errorBody?.Message ?: "삭제에 실패하였습니다. 잠시 후 다시 이용해 주세요.")
                }
            )
    }

    /**
     * The server's response is ignored, and no list refresh follows, so the screen shows no change
     * unless another load happens.
     */
    fun onLikeUnlikeButtonClicked(postId: Int) {
        compositeDisposable += shopUseCase.postLike(postId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { },
                Throwable::printStackTrace
            )
    }
}
