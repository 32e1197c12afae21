/*
 * Drives a shop's post list: once initShopId supplies the id, two io-thread subscriptions on a
 * BehaviorSubject fetch photo reviews and the review summary, while loadReviewItem pages through
 * posts and also refreshes shop detail, review info and tag names on the main thread. Paging state
 * is nextOffset plus the isLoading flag, which allows one page request at a time. Block and delete
 * successes call loadReviewItem(true), so the list restarts from the first page. Results reach the
 * view through LiveData and Rx subjects, and every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.postList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import usecase.ShopUseCase
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ErrorMessageBody
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewInfo
import com.melterio.quaberex.data.entity.Shop
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PostListViewModel(
    private val context: Context,
    private val shopUseCase: ShopUseCase,
    private val memberUseCase: MemberRepository
) : BaseViewModel() {

    /**
     * Read synchronously by loadReviewItem; it is assigned with value, so initShopId has to be
     * called on the main thread.
     */
    private val shopIdLiveData = MutableLiveData<String>()
    /**
     * Set when a page request starts and cleared in its success or error handler; while true,
     * loadReviewItem skips loading, though a refresh still resets nextOffset.
     */
    private var isLoading: Boolean = false
    /**
     * Offset sent with the next page request; NO_MORE_ITEMS stops paging until a refresh restores
     * INIT_ITEMS.
     */
    private var nextOffset: Int = IntentExtras.INIT_ITEMS
    /**
     * The init subscriptions are made on an io thread, possibly after initShopId has run, so the
     * subject keeps the latest id for them.
     */
    private val shopIdSubject = BehaviorSubject.create<String>()

    internal val shopLiveData = MutableLiveData<Shop>()
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val reviewCountSubject = BehaviorSubject.create<Int?>()
    /**
     * first is true when a refresh replaced the list and false when a page was appended; second is
     * the accumulated review list.
     */
    internal val reviewLiveData = MutableLiveData<Pair<Boolean, List<Review>?>>()
    internal val reviewInfoLiveData = MutableLiveData<ReviewInfo>()
    internal val tagListLiveData = MutableLiveData<List<String>>()
    /**
     * A BehaviorSubject, so a subscriber that attaches late still receives the last message.
     */
    internal val toastSubject = BehaviorSubject.create<String>()
    internal val imageClassificationListLiveData = MutableLiveData<List<String>>()
    internal val photoReviewSubject = BehaviorSubject.create<List<PhotoReview>>()

    init {
        // Each id emitted, including the cached one replayed on subscription, starts a new photo
        // review request.
        compositeDisposable += shopIdSubject
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe({
                loadPhotoReviews(it, "전체")
            }, {
                it.printStackTrace()
            })

        compositeDisposable += shopIdSubject
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .flatMapMaybe {
                shopUseCase.getReviewInfoByShopId(it)
                    .doOnError { e -> e.printStackTrace() }
                    .toMaybe().onErrorComplete()
            }.subscribe({
                // A missing classification list is published as an empty list.
                imageClassificationListLiveData.postValue(it.image_classification ?: listOf())
                reviewInfoLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })
    }

    private fun loadPhotoReviews(
        shopId: String,
        filter: String
    ) {
        // The result is emitted on an io thread, so observers of photoReviewSubject must switch
        // threads themselves.
        compositeDisposable += shopUseCase.listPhotoReviewSingle(
            shopId,
            filter,
            0, 6
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                photoReviewSubject.onNext(it.results ?: listOf())
            }, {
                it.printStackTrace()
            })
    }

    fun initShopId(shopId: String) {
        // Set before emitting, so the id is readable by loadReviewItem immediately.
        shopIdLiveData.value = shopId
        shopIdSubject.onNext(shopId)
    }

    internal fun loadReviewItem(isRefresh: Boolean) {
        if (isRefresh) {
            nextOffset = IntentExtras.INIT_ITEMS
        }

        // Example: after a response with no next URL, nextOffset is NO_MORE_ITEMS and further
        // non-refresh calls do nothing.
        if (!isLoading && nextOffset != IntentExtras.NO_MORE_ITEMS) {
            isLoading = true
            progressSubject.onNext(true)

            val shopId = shopIdLiveData.value ?: return

            // Shop detail is requested again on every page load, not only the first.
            compositeDisposable += shopUseCase.getShopDetail(shopId, AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        shopLiveData.value = it
                    },
                    { it.printStackTrace() }
                )

            // nextOffset is read inside flatMap when the 200 ms timer fires, not when
            // loadReviewItem is called.
            compositeDisposable += Single.timer(200, TimeUnit.MILLISECONDS)
                .flatMap {
                    shopUseCase.getPostListByShopId(
                        shopId,
                        "R",
                        AgmGlobal.getKakaoId(context),
                        nextOffset,
                        20
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The next page offset is taken from the "offset" query parameter of the next URL
                        nextOffset = if (!it.next.isNullOrEmpty()) {
                            // Example: a next URL ending in "?offset=40&limit=20" sets nextOffset
                            // to 40; an unparsable URL or a missing offset parameter yields
                            // NO_MORE_ITEMS.
                            val url = it.next.toString().toHttpUrlOrNull()
                            url?.queryParameter("offset")?.toInt()
                                ?: IntentExtras.NO_MORE_ITEMS

                        } else {
                            IntentExtras.NO_MORE_ITEMS
                        }

                        progressSubject.onNext(false)
                        reviewCountSubject.onNext(it.count)
                        // For a page load, the new results are appended to a copy of the current
                        // list (20 existing plus 20 new gives 40); with no current list, the page
                        // alone becomes the list.
                        reviewLiveData.value = if (!isRefresh) {
                            Pair(isRefresh, reviewLiveData.value?.second?.toMutableList()
                                ?.apply { this.addAll(it.results) } ?: it.results.toMutableList())
                        } else {
                            Pair(isRefresh, it.results.toMutableList())
                        }
                        isLoading = false
                    },
                    {
                        // nextOffset is left unchanged here, so the next call requests the same
                        // page again.
                        progressSubject.onNext(false)
                        isLoading = false
                    })

            // The init subscription also writes reviewInfoLiveData, so whichever response arrives
            // last wins.
            compositeDisposable += shopUseCase.getReviewInfoByShopId(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    reviewInfoLiveData.value = it
                }, {
                    it.printStackTrace()
                })

            compositeDisposable += shopUseCase.getReviewEvaluationTagListSingle()
                .subscribeOn(Schedulers.io())
                .map { it.map { tagInfo -> tagInfo.name ?: "" }.filter { name -> name.isNotEmpty() } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tagListLiveData.value = it
                }, { it.printStackTrace() })
        }
    }


    fun onBlockUserClicked(userId: String) {
        // On success the whole list is reloaded from the first page so the blocked user's posts
        // disappear.
        compositeDisposable += memberUseCase.postBlockMember(AgmGlobal.getKakaoId(context), userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadReviewItem(true) }, { it.printStackTrace() })
    }

    fun onDeleteButtonClicked(postId: Int) {
        compositeDisposable += shopUseCase.deletePost(postId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadReviewItem(true) }, {
                // The error body is parsed into ErrorMessageBody; its Message is shown, or the
                // fixed fallback text when parsing yields nothing.
                val structuredError = HttpErrorParser.toHttpErrorModel<ErrorMessageBody>(it, ErrorMessageBody::class.java)
                val message = structuredError?.Message ?: "삭제에 실패하였습니다. 잠시 후 다시 이용해 주세요."
                toastSubject.onNext(message)
            })
    }

    fun onLikeUnlikeButtonClicked(postId: Int) {
        // The response is ignored and the list is not reloaded, so any visible like state is not
        // refreshed here.
        compositeDisposable += shopUseCase.postLike(postId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}, {
                it.printStackTrace()
            })
    }
}
