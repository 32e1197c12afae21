/*
 * Backs a screen where a user refunds coupons attached to one payment. The caller sets the payment
 * id, and optionally a book id; loadCoupon then fetches the payment and publishes its usable
 * coupons along with the total coupon count. onCouponSelected toggles ids in a shared mutable
 * list. onRefundButtonClicked compares that list with the total to choose between refunding the
 * whole payment and refunding coupons one by one. Results reach the screen through LiveData and
 * the toast, finish and cancel-book subjects, and every request is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.couponRefund.viewModel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.plusAssign

import io.reactivex.Observable

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.Coupon

import app.repository.BookRepository
import app.repository.CouponRepository
import app.repository.PaymentRepository

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import io.reactivex.subjects.BehaviorSubject

class CouponRefundViewModel(
    private val context: Context,
    private val paymentUseCase: PaymentRepository,
    private val couponUseCase: CouponRepository,
    private val bookUseCase: BookRepository
) : BaseViewModel() {

    /**
     * Private and set only by initPaymentId, so it must be set before loadCoupon or
     * onRefundButtonClicked, or both do nothing.
     */
    private val paymentIdLiveData = MutableLiveData<Int>()
    internal val isCreditLiveData = MutableLiveData<Boolean>()
    internal val couponListLiveData = MutableLiveData<List<Coupon>>()
    /**
     * Holds a mutable list because onCouponSelected edits it in place before reassigning it.
     */
    internal val selectedCouponIdListLiveData = MutableLiveData<MutableList<Int>>()
    internal val toastSubject = PublishSubject.create<String>()
    // Keeps the latest value for the screen's subscription, made on an io thread after onCreate's
    // loadCoupon may have emitted.
    internal val finishSubject = BehaviorSubject.create<Boolean>()
    internal val cancelBookSubject = PublishSubject.create<Boolean>()
    /**
     * Counts every coupon on the payment, including used or inactive ones, not just the listed
     * ones.
     */
    internal val allCouponSizeLiveData = MutableLiveData<Int>()
    internal val bookLiveData = MutableLiveData<Book>()

    init {
        // Starts as an ArrayList so the first toggle has a list to add to.
        selectedCouponIdListLiveData.value = ArrayList<Int>()
        couponListLiveData.value = emptyList()
    }

    fun initBookId(bookId: Int) {
        // Ids of zero or less skip the book request entirely.
        if(bookId > 0) {
            compositeDisposable += bookUseCase.getBookDetailSingle(bookId.toString()).subscribeOn(
                Schedulers.io()).subscribeOn(Schedulers.io()).subscribe({ book ->
                bookLiveData.postValue(book)
            }, { it -> it.printStackTrace() })
        }
    }

    fun initPaymentId(paymentId: Int) {
        // Uses setValue, so this must be called on the main thread.
        this.paymentIdLiveData.value = paymentId
    }

    fun loadCoupon() {
        if(paymentIdLiveData.value != null) {
            compositeDisposable += paymentUseCase.getPaymentSingle(paymentIdLiveData.value!!)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({ payment ->
                    allCouponSizeLiveData.postValue(payment.coupon_set?.size ?: 0)
                    val filteredCouponList = payment.coupon_set?.filter {
                        // The expiry check is per payment, so an expired payment filters out every
                        // coupon and triggers the finish signal.
                        it.used == false && it.active == true && payment.isBeforeExpDateTime()
                    } ?: emptyList()
                    couponListLiveData.postValue(filteredCouponList)
                    isCreditLiveData.postValue(payment.is_credit ?: false)
                    if(filteredCouponList.isEmpty()) {
                        // An empty list closes the screen; for example, after refunds leave no
                        // usable coupons.
                        finishSubject.onNext(true)
                    }
                }, { it -> it.printStackTrace() })
        }
    }

    fun onCouponSelected(couponId: Int) {
        if(selectedCouponIdListLiveData.value != null && selectedCouponIdListLiveData.value!!.contains(
                couponId
            )) {
            val selectedCouponIdList = selectedCouponIdListLiveData.value ?: ArrayList<Int>()
            selectedCouponIdList.remove(couponId)
            selectedCouponIdListLiveData.value = selectedCouponIdList
        } else {
            // The same list instance is reassigned, which still notifies observers of the change.
            val selectedCouponIdList = selectedCouponIdListLiveData.value?.apply { add(couponId) } ?: ArrayList<Int>()
            selectedCouponIdListLiveData.value = selectedCouponIdList
        }
    }

    fun onRefundButtonClicked(cancelBook: Boolean) {
        // 전체환불을 하였다면
        if(selectedCouponIdListLiveData.value != null && selectedCouponIdListLiveData.value!!.size > 0 && selectedCouponIdListLiveData.value!!.size == allCouponSizeLiveData.value) {
            if(paymentIdLiveData.value != null) {
                compositeDisposable += couponUseCase.refundAllCoupon(paymentIdLiveData.value!!).subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    Log.d("REFUND_DEBUG", response.toString())
                    // Only an exact, case-sensitive "success" counts.
                    if(response.Message.equals("success")) {
                        cancelBookSubject.onNext(cancelBook)
                        finishSubject.onNext(true)
                    }
                }, { it -> it.printStackTrace() })
            }
        } else {
            // Each failed coupon request becomes false through onErrorReturn, so one failure does
            // not abort toList; flatMapSingle can finish out of order.
            compositeDisposable += Observable.fromIterable(selectedCouponIdListLiveData.value!!).subscribeOn(
                Schedulers.io()
            ).observeOn(Schedulers.io())
                .flatMapSingle { couponId ->
                    couponUseCase.refundCoupon(couponId)
                        .doOnSuccess { response -> Log.d("REFUND_DEBUG", response.toString()) }
                        .map { response -> response.Message.equals("success") }
                        .onErrorReturn { error -> error.printStackTrace(); false }
                }.toList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ results ->
                if(results.contains(true)) {
                    // Clears the selection before reloading so the refunded ids are not kept.
                    selectedCouponIdListLiveData.value = ArrayList()
                    loadCoupon()
                }
                // Any failure shows the failure message even if others succeeded; an empty
                // selection yields no toast.
                if(results.contains(false)) {
                    toastSubject.onNext("환불에 실패한 쿠폰이 있습니다.")
                } else if(results.isNotEmpty()) {
                    toastSubject.onNext("환불이 완료되었습니다.")
                }
            }, { it -> it.printStackTrace() })
        }

    }

}
