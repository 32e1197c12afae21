/*
 * Loads one review post for the current user into reviewLiveData and lets the user toggle a like
 * on it. Requests run and are observed on the io scheduler, so results go out with postValue, and
 * each subscription joins compositeDisposable. A like is followed by reloadPost, which fetches the
 * post again by the idx of the review already held.
 */
package com.melterio.quaberex.presentation.photoReview.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import usecase.ShopUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Review
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PhotoReviewViewModel(private val context: Context, private val shopUseCase: ShopUseCase) : BaseViewModel() {

    internal val reviewLiveData = MutableLiveData<Review>()

    fun initPostId(postId: Int) {
        compositeDisposable += shopUseCase.getPostDetailByPostId(postId, AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer {
                    reviewLiveData.postValue(it)
                }, Consumer {
                    it.printStackTrace()
                })
    }

    fun onLikeUnlikeButtonClicked() {
        // Does nothing until a review has been loaded, since the post idx comes from the held
        // review.
        reviewLiveData.value?.let {
            compositeDisposable += shopUseCase.postLike(it.idx, AgmGlobal.getKakaoId(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Consumer {
                        reloadPost()
                    }, Consumer {
                        it.printStackTrace()
                    })
        }
    }

    fun reloadPost() {
        reviewLiveData.value?.let { initPostId(it.idx) }
    }
}
