/*
 * Shows one coupon: it loads the coupon by a stored id, marks it used, and exposes the result, a
 * progress flag and failure toasts to the view. Every request runs on the io scheduler, delivers
 * its result on the main thread, and goes into the shared compositeDisposable. initCouponId must
 * run before loadCoupon or onUseClicked.
 */
package com.melterio.quaberex.presentation.couponDetail.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import usecase.CouponUseCase
import usecase.SettingUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Coupon
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CouponDetailViewModel(
    private val couponUseCase: CouponUseCase,
    private val settingUseCase: SettingUseCase,
) : BaseViewModel() {

    /**
     * Both loadCoupon and onUseClicked send a request only when this holds an id.
     */
    internal val couponIdData: MutableLiveData<Int> = MutableLiveData()
    internal val couponLiveData: MutableLiveData<Coupon> = MutableLiveData()
    /**
     * A BehaviorSubject replays its latest value, so a view that subscribes late still gets the
     * current progress state.
     */
    internal val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val couponInfoLiveData: MutableLiveData<String> = MutableLiveData()
    internal val dateLiveData: MutableLiveData<Date> = MutableLiveData()

    /**
     * Runs once per ViewModel. On failure the error is only printed, and couponInfoLiveData stays
     * unset.
     */
    init {
        compositeDisposable += settingUseCase.getInAppCouponDetailInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                couponInfoLiveData.value = it.content
            }, {
                it.printStackTrace()
            })
    }

    fun initCouponId(couponId: Int) {
        couponIdData.value = couponId
    }

    fun loadCoupon() {
        progressSubject.onNext(true)
        couponIdData.value?.let { couponId ->
            compositeDisposable += couponUseCase.getCoupon(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    couponLiveData.value = it
                    // Progress is cleared on both success and failure, so the spinner never stays
                    // on after a load.
                    progressSubject.onNext(false)
                }, {
                    toastSubject.onNext("이용권 정보를 불러오지 못했습니다.")
                    progressSubject.onNext(false)
                })
        }
    }

    fun onUseClicked() {
        progressSubject.onNext(true)
        couponIdData.value?.let { couponId ->
            compositeDisposable += couponUseCase.useCoupon(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The coupon returned by useCoupon replaces the displayed one, the same way a
                    // load does.
                    couponLiveData.value = it
                    progressSubject.onNext(false)
                }, {
                    toastSubject.onNext("이용권 사용에 실패하였습니다.\n관리자에게 문의해주세요.")
                    // Reloads the coupon so the screen matches the server after a failed use. That
                    // reload clears progress in its own callbacks, which is why progress is not
                    // cleared here.
                    loadCoupon()
                })
        }
    }

    fun updateDate() {
        compositeDisposable += settingUseCase.getKoreaTimeSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The pattern carries no offset, so the formatter's zone is set to Korea and parse
                // reads the text as Korea wall-clock time. A new formatter per call avoids sharing
                // SimpleDateFormat, which is not thread-safe.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                format.timeZone = TimeZone.getTimeZone("Asia/Seoul")
                val date = format.parse(it.datetime)
                // The parsed Date is an absolute instant. Observers can format it in any zone.
                dateLiveData.value = date
            }, {
                it.printStackTrace()
            })
    }
}
