/*
 * Registers a coupon through the repository and turns clipboard text into a coupon, reporting
 * every outcome through Rx subjects that the screen subscribes to. A button click emits progress
 * true, posts the coupon on an io thread, then emits a toast message, a result on success only,
 * and progress false. A clipboard change emits on couponSubject only when the text parses into a
 * coupon. The PublishSubjects drop anything emitted before a subscriber attaches, while
 * couponSubject replays its latest value.
 */
package com.melterio.quaberex.presentation.addCoupon.viewModel

import android.content.Context
import android.util.Log
import app.quaberex.util.ConvertUtils
import app.quaberex.util.plusAssign
import app.repository.CouponRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CouponResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlin.Triple
import io.reactivex.subjects.BehaviorSubject

class AddCouponViewModel(private val context: Context, private val couponUseCase: CouponRepository) : BaseViewModel() {

    /**
     * Emits true before a post and false after any outcome: success, refusal or error.
     */
    val progressSubject: PublishSubject<Boolean> = PublishSubject.create()
    val resultSubject: PublishSubject<Boolean> = PublishSubject.create()
    val toastSubject: PublishSubject<String> = PublishSubject.create()
    // Keeps the latest value for the screen's subscription, made on an io thread after the first
    // window focus's clipboard read may have emitted.
    val couponSubject : BehaviorSubject<Triple<String, String, String>> = BehaviorSubject.create()


    /**
     * resultSubject fires only when the response's Message is true; a refusal or an error yields
     * just the failure toast.
     */
    fun onAddCouponButtonClicked(coupon : String){

        this.progressSubject.onNext(true)

        // The subscription runs and is observed on io, so every emission here happens off the main
        // thread, and subscribers must switch threads before touching views. The disposable joins
        // compositeDisposable.
        compositeDisposable += couponUseCase.postCoupon(coupon , AgmGlobal.getKakaoId(context)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                { couponResponse : CouponResponse ->
                    if(couponResponse.Message) {
                        this.toastSubject.onNext("성공적으로 쿠폰을 등록하였습니다!")
                        this.resultSubject.onNext(true)
                    }else this.toastSubject.onNext("쿠폰 등록을 실패 하였습니다")
                    this.progressSubject.onNext(false)
                },
                {
                    this.progressSubject.onNext(false)
                    this.toastSubject.onNext("쿠폰 등록을 실패 하였습니다")
                }

                )
    }


    fun onClipBoardChanged(clipBoardText : String){

        Log.d("CLIP_BOARD_DEBUG" , clipBoardText)
        // A null result means the text is not a coupon; nothing is emitted, so unrelated clipboard
        // content leaves the last coupon in couponSubject unchanged.
        val coupon = ConvertUtils.getCouponByUrl(clipBoardText)

        if(coupon != null){
            this.couponSubject.onNext(coupon)
            Log.d("CLIP_BOARD_DEBUG" , coupon.toString())
        }
    }
}
