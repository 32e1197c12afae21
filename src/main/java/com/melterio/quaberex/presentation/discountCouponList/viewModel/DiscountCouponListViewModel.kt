/*
 * Loads the discount coupon list as soon as the view model is built and lets the user register a
 * coupon code. Results go out through a LiveData and two subjects. The list travels from the
 * repository's Single into discountCouponListLiveData through postValue, because the callbacks run
 * on an io thread. Failures and registration outcomes become message text on toastSubject and true
 * or false on resultSubject. A successful registration starts another list load, and every
 * subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.discountCouponList.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CreateDiscountCouponResponse
import com.melterio.quaberex.data.entity.DiscountCoupon
import com.melterio.quaberex.data.entity.ErrorMessageBody
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.repository.CouponRepository
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.plusAssign

class DiscountCouponListViewModel(private val couponUseCase: CouponRepository): BaseViewModel(){

    /**
     * Emits true after a registration the response accepts and false otherwise; as a
     * BehaviorSubject it hands the latest outcome to a subscriber that attaches later.
     */
    internal val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()

    internal val discountCouponListLiveData = MutableLiveData<List<DiscountCoupon>>()

    init{
        // Runs during construction, so the request starts before any observer is attached; the
        // value set by postValue stays in the LiveData for the first observer.
        loadDiscountCouponList()
    }

    private fun loadDiscountCouponList(){
        val disposable = couponUseCase.getDiscountCouponListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(::acceptCouponList, ::acceptCouponListError)
        compositeDisposable += disposable
    }

    private fun acceptCouponList(couponList: List<DiscountCoupon>){
        discountCouponListLiveData.postValue(couponList)
    }

    private fun acceptCouponListError(throwable: Throwable){
        throwable.printStackTrace()
        val httpErrorModel = HttpErrorParser.toHttpErrorModel(throwable, ErrorMessageBody::class.java)
        // Uses the Message from the parsed error body when there is one; if parsing yields null or
        // Message is null, the fixed text is sent instead.
        toastSubject.onNext(httpErrorModel?.Message ?: "쿠폰 목록을 불러오지 못했습니다. 다시 시도 해주세요!")
    }

    internal fun onCreateCodeClicked(code:String){
        val disposable = couponUseCase.createDiscountCouponSingle(code)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(::acceptCreateResponse, ::acceptCreateError)
        compositeDisposable += disposable
    }

    private fun acceptCreateResponse(createCouponResponse: CreateDiscountCouponResponse){
        // Message is read as a boolean string: toBoolean is true only for "true" in any letter
        // case, so "false", any other text or a null Message takes the failure branch.
        if(createCouponResponse.Message?.toBoolean() == true){
            toastSubject.onNext("성공적으로 등록 되었습니다!")
            resultSubject.onNext(true)
            // Reloads the list so that the newly registered coupon reaches
            // discountCouponListLiveData.
            loadDiscountCouponList()
        }else{
            toastSubject.onNext("코드를 다시 확인 해주세요!")
            resultSubject.onNext(false)
        }
    }

    private fun acceptCreateError(throwable: Throwable){
        val httpErrorModel = HttpErrorParser.toHttpErrorModel(throwable, ErrorMessageBody::class.java)
        val message = httpErrorModel?.Message ?: "코드를 다시 확인 해주세요!"
        toastSubject.onNext(message)
        resultSubject.onNext(false)
    }
}
