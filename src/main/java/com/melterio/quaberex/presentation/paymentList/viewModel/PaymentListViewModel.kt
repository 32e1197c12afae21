/*
 * Drives a paged list screen: construction fetches two settings into LiveData, one for the
 * add-coupon button and one for the refund notice. loadCouponList requests pages of 20 from the
 * payment repository. It takes the next offset from the response's next URL, and the isLoading
 * flag keeps requests from overlapping. An init load restarts at INIT_ITEMS and replaces the list,
 * while later loads append to it. Each load also refreshes dateSubject through updateDate, and
 * every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.paymentList.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.CouponRepository
import app.repository.PaymentRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Statement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PaymentListViewModel(
    private val settingUseCase: AppConfigRepository,
    private val couponUseCase: CouponRepository,
    private val paymentUseCase: PaymentRepository,
) : BaseViewModel() {
    /**
     * Set before a page request and cleared on success or error, so a second call made while a
     * request is pending returns at once.
     */
    private var isLoading: Boolean = false
    /**
     * Offset for the next page request; once it is NO_MORE_ITEMS, calls return early until an init
     * call resets it.
     */
    private var nextOffset: Int = IntentExtras.INIT_ITEMS

    /**
     * The first value tells whether the list was replaced (true) or appended to (false). The
     * second value is the accumulated list.
     */
    internal val couponListLiveData = MutableLiveData<Pair<Boolean, MutableList<Any>>>()
    internal val toastSubject = BehaviorSubject.create<String>()
    // Keeps the latest value for the screen's subscription, made on an io thread after onResume's
    // updateDate may have emitted.
    internal val dateSubject = BehaviorSubject.create<String>()
    internal val scrollSubject = BehaviorSubject.create<Unit>()
    internal val refundInfoLiveData = MutableLiveData<Statement>()
    internal val openAddCouponButtonLiveData = MutableLiveData<Boolean>()


    init {
        compositeDisposable += settingUseCase.getOpenAddCouponConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is used because this subscriber runs on an io thread.
                openAddCouponButtonLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })

        compositeDisposable += settingUseCase.getCouponListRefundNoti()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refundInfoLiveData.value = it
            }, {
                it.printStackTrace()
            })
    }

    fun loadCouponList(init: Boolean) {
        if (init) {
            nextOffset = IntentExtras.INIT_ITEMS
        }
        // The reset above runs before this check, so an init call made during a load is dropped
        // but still rewinds the offset.
        if (isLoading || nextOffset == IntentExtras.NO_MORE_ITEMS)
            return

        isLoading = true

        updateDate()

        compositeDisposable += paymentUseCase.getPaymentListSingle(nextOffset, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The next page's offset is taken from the "offset" query parameter of the next URL
                val nextUrl = it.next
                // A next URL of "...?offset=40" gives 40; a null or empty URL, an unparsable URL
                // or a missing parameter ends paging.
                nextOffset = if (nextUrl.isNullOrEmpty()) {
                    IntentExtras.NO_MORE_ITEMS
                } else {
                    nextUrl.toHttpUrlOrNull()?.let {
                        it.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                    } ?: IntentExtras.NO_MORE_ITEMS
                }

                val coupons = if (init) {
                    it.results.toMutableList<Any>()
                } else {
                    val value = couponListLiveData.value
                    if (value != null) {
                        // Appends to the list instance already held by the LiveData and then sets
                        // it again.
                        value.second.addAll(it.results)
                        value.second
                    } else {
                        it.results.toMutableList<Any>()
                    }
                }

                couponListLiveData.value = init to coupons

                isLoading = false
            }, {
                it.printStackTrace()
                // nextOffset is left unchanged on error, so the next call asks for the same page
                // again.
                isLoading = false
            })
    }

    fun updateDate() {
        compositeDisposable += settingUseCase.getKoreaTimeSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                dateSubject.onNext(it.datetime)
            }, {
                it.printStackTrace()
            })
    }
}
