/*
 * Drives a coupon list screen for a single payment. It loads the payment detail by payment id or
 * merchant UID, then derives from it the preselected coupons, a hole-in-one flag and the credit
 * and QR flags, and, for credit payments, the credit history. The first successful load releases a
 * one-time analytics event through paymentLoadedSubject. checkDistance compares the cached or
 * freshly fetched device location with the shop's coordinates. Using coupons posts the selected
 * ids as comma-separated text and then reloads the list, so initPaymentId must run before
 * loadCouponList.
 */
package com.melterio.quaberex.presentation.couponList.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.PaymentDetail
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.CouponRepository
import app.repository.QuaberexPassRepository
import app.repository.LocationRepository
import app.repository.PaymentRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import app.quaberex.util.toVarargArray

class CouponListViewModel(
    private val context: Context,
    private val paymentUseCase: PaymentRepository,
    private val couponUseCase: CouponRepository,
    private val settingUseCase: AppConfigRepository,
    private val locationUseCase: LocationRepository,
    private val quaberexPassUseCase: QuaberexPassRepository
) : BaseViewModel() {
    /**
     * Last known device position, filled by the location subscription in init; checkDistance
     * reuses it only when both values are set.
     */
    private var currentLatitudeLiveData: MutableLiveData<Double> = MutableLiveData()
    private var currentLongitudeLiveData: MutableLiveData<Double> = MutableLiveData()

    /**
     * Subscribed once in init with take(1), so only the first loadCouponList result triggers
     * loadShopProperties; reloads after coupon use do not log the view event again.
     */
    private val paymentLoadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Emits true before the coupon-use request and false after it succeeds or fails.
     */
    internal val progressSubject: PublishSubject<Boolean> = PublishSubject.create()

    // live data
    internal val isHoleInOnePaidLiveData = MutableLiveData<Boolean>()
    internal val quaberexPassCreditHistoryLiveData = MutableLiveData<QuaberexPassCreditHistory>()
    /**
     * onCouponSelected changes this list in place and then reassigns it, so observers are notified
     * of each toggle.
     */
    internal val selectedCouponIdListLiveData = MutableLiveData<MutableList<Int>>()
    internal val paymentLiveData = MutableLiveData<PaymentDetail>()
    /**
     * Given priority over merchantUidLiveData when loadCouponList picks how to fetch the payment.
     */
    private val paymentIdLiveData = MutableLiveData<Int>()
    private val merchantUidLiveData = MutableLiveData<String>()

    // subject
    internal val toastSubject = PublishSubject.create<String>()
    /**
     * Emitted from an io thread; as a PublishSubject it drops results that arrive before the
     * screen subscribes.
     */
    internal val isInNearShopSubject = PublishSubject.create<Boolean>()
    // These keep the latest value for the screen's subscriptions, made on an io thread after
    // onResume's loadCouponList may have emitted.
    internal val isCreditSubject = BehaviorSubject.create<Boolean>()
    internal val isQrSubject = BehaviorSubject.create<Boolean>()

    init {
        // Both parts of the emitted pair are force-unwrapped, so the location source must deliver
        // non-null latitude and longitude.
        compositeDisposable += locationUseCase.rxLocation.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentLatitudeLiveData.value = it.first!! // latitude
                currentLongitudeLiveData.value = it.second!! // longitude
            }, {
                it.printStackTrace()
            })
        compositeDisposable += paymentLoadedSubject.subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadShopProperties()
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Adds up the amounts of coupons in the payment's coupon_set whose ids are selected, with a
     * null amount counting as 0. For example, coupons {1: 5000, 2: null, 3: 3000} with selection
     * [1, 2] give 5000 + 0 = 5000. Returns 0 when there is no payment or coupon_set.
     */
    private fun selectedCouponAmountSum(): Int {
        paymentLiveData.value?.coupon_set?.let { couponSet ->
            return couponSet.filter { coupon ->
                selectedCouponIdListLiveData.value?.contains(coupon.id) == true
            }.map { coupon -> coupon.amount ?: 0 }.reduce { acc, amount ->
                acc + amount
            }
        }
        return 0
    }

    /**
     * Joins the selected ids with commas, e.g. [3, 7, 12] becomes "3,7,12"; returns null when the
     * list itself is null.
     */
    private fun selectedCouponIdsText(): String? {
        return selectedCouponIdListLiveData.value?.map { it.toString() }?.reduce { acc, id ->
            "$acc,$id"
        }
    }


    private fun loadShopProperties() {
        // Without a shop id, no property request is made and no view event is logged.
        val shopId = paymentLiveData.value?.shop?.shop_id ?: return
        compositeDisposable += settingUseCase.getAmplitudeShopProperty(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When the payment has no book, only the shop properties are logged.
                val paymentType = paymentLiveData.value?.book
                if (paymentType != null) {
                    // "PRE" is sent only when is_paid is true. A null result is logged as
                    // "POST".
                    AnalyticsTracker.logEvent(
                        context,
                        "shop_payment_detail_view",
                        *it!!.toVarargArray(),
                        "payment_type" to if (paymentType.is_paid == true) {
                            "PRE"
                        } else {
                            "POST"
                        },
                        "pre_booked" to "${paymentType.pre_booked}",
                        "immediate_booked" to "${paymentType.immediate_booked}"
                    )
                } else {
                    AnalyticsTracker.logEvent(
                        context,
                        "shop_payment_detail_view",
                        *it!!.toVarargArray()
                    )
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Both the work and the delivery run on io threads, so the result is posted with postValue
     * rather than set directly.
     */
    private fun loadCreditHistory(paymentId: Int) {
        compositeDisposable += quaberexPassUseCase.getQuaberexPassCreditHistorySingle(paymentId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                quaberexPassCreditHistoryLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Emits whether the device is within 2.0 of the shop, in the units that
     * AppUtils.calculationByDistance returns. If there is no shop or its coordinates are unusable,
     * the distance stays 0.0 and counts as near.
     */
    fun checkDistance() {
        // get current location
        compositeDisposable += (if (currentLatitudeLiveData.value == null || currentLongitudeLiveData.value == null) {
            locationUseCase.rxLocation
        } else {
            Single.just(
                Pair(
                    currentLatitudeLiveData.value ?: 0.0,
                    currentLongitudeLiveData.value ?: 0.0
                )
            )
        }).subscribeOn(Schedulers.io())
            // check the possibility of using coupon
            .map {
                var distance = 0.0
                val shop = paymentLiveData.value?.shop
                if (shop != null) {
                    // Coordinates that are missing or not numeric become 0.0, which fails the
                    // check below. Only positive latitude and longitude are measured.
                    val shopLatitude = shop.shop_latitude?.toDoubleOrNull() ?: 0.0
                    val shopLongitude = shop.shop_longitude?.toDoubleOrNull() ?: 0.0
                    if (shopLatitude > 0 && shopLongitude > 0) {
                        distance = AppUtils.calculationByDistance(
                            it.first,
                            it.second,
                            shopLatitude,
                            shopLongitude
                        )
                    }
                }
                distance
            }
            // near enough to the shop
            .map { it <= 2.0 }
            .observeOn(Schedulers.io())
            .subscribe({
                // Delivered on an io thread, not the main thread.
                isInNearShopSubject.onNext(it)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * A zero id or an empty UID counts as absent and leaves any earlier value in place.
     */
    fun initPaymentId(paymentId: Int, merchantUID: String) {
        if (paymentId != 0) {
            paymentIdLiveData.value = paymentId
        }
        if (merchantUID.isNotEmpty()) {
            merchantUidLiveData.value = merchantUID
        }
    }

    fun loadCouponList() {
        // Clears the selection at once, so it is empty until the fetch below returns. If neither
        // identifier is set, no fetch is made and the list stays empty.
        selectedCouponIdListLiveData.value = arrayListOf()
        val payment: Single<PaymentDetail>? = paymentIdLiveData.value?.let {
            paymentUseCase.getPaymentSingle(it)
        } ?: merchantUidLiveData.value?.let { paymentUseCase.getPaymentSingle(it) }

        payment?.let {
            compositeDisposable += it
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 1. Coupon
                    // filter used coupon
                    selectedCouponIdListLiveData.value =
                        it.coupon_set?.filter { coupon ->
                            coupon.active && !coupon.used && it.isBeforeExpDateTime()
                        }?.map { coupon ->
                            coupon.id
                        }?.toMutableList()
                            ?: arrayListOf()

                    // 2. Payment
                    paymentLiveData.value = it
                    // Emitted only after paymentLiveData is set, because loadShopProperties reads
                    // the shop and book from it.
                    paymentLoadedSubject.onNext(true)

                    // 3. hole-in-one paid check
                    isHoleInOnePaidLiveData.value =
                        it.pay_info?.any { payInfo -> payInfo.name == "hole-in-one" } ?: false

                    // 4. Credit Info
                    isCreditSubject.onNext(it.is_credit == true || it.is_credit == null)

                    // 5. QR Info
                    isQrSubject.onNext(it.coupon_set?.any { coupon -> coupon.qr_url.isNullOrEmpty().not() }
                        ?: false)

                    if (it.is_credit == true || it.is_credit == null) {
                        loadCreditHistory(it.id)
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * Adds the id if it is absent and removes it if present. If the list is null, it becomes an
     * empty list and nothing is added.
     */
    fun onCouponSelected(couponId: Int) {
        // toggle
        if (selectedCouponIdListLiveData.value?.contains(couponId) == true) {
            selectedCouponIdListLiveData.value =
                selectedCouponIdListLiveData.value?.apply { remove(couponId) } ?: arrayListOf()
        } else {
            selectedCouponIdListLiveData.value =
                selectedCouponIdListLiveData.value?.apply { add(couponId) } ?: arrayListOf()
        }
    }

    fun onCouponUseButtonClicked(source: String) {
        // Does nothing unless at least one coupon is selected and the payment has a coupon_set.
        selectedCouponIdListLiveData.value?.takeIf { it.isNotEmpty() } ?: return
        paymentLiveData.value?.coupon_set ?: return
        // The analytics below need a shop id, but the coupon-use request further down runs whether
        // or not one exists.
        paymentLiveData.value?.shop?.shop_id?.let {
            Log.d("LOG_DEBUG",it)
            // Pairs the shop analytics properties with the selected amount sum, which is logged as
            // revenue.
            compositeDisposable += Singles.zip(
                settingUseCase.getAmplitudeShopProperty(it),
                Single.fromCallable {
                    selectedCouponAmountSum()
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // dr_shop payments log a separate event that carries no properties.
                    paymentLiveData.value?.let { paymentDetail ->
                        if (paymentDetail.pay_type == "dr_shop") {
                            AnalyticsTracker.logEvent(context, "dr_book_coupon_use_complete")
                        } else {
                            AnalyticsTracker.logEvent(
                                context,
                                "shop_coupon_use_click",
                                *it.first.toVarargArray(),
                                "source" to source,
                                "revenue" to it.second.toString(),
                                "payment_type" to if (paymentDetail.book?.is_paid == true) {
                                    "PRE"
                                } else {
                                    "POST"
                                },
                                "pre_booked" to "${paymentDetail.book?.pre_booked ?: false}",
                                "immediate_booked" to "${paymentDetail.book?.immediate_booked ?: false}"
                            )
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        }

        // use coupon
        progressSubject.onNext(true)
        // Sends the selected ids as comma-separated text. On success it clears the selection,
        // shows a toast and reloads, and the reload preselects coupons again. The progress
        // indicator is turned off on both success and failure.
        compositeDisposable += Single.fromCallable<String> {
            selectedCouponIdsText()
        }
            .subscribeOn(Schedulers.io())
            .flatMap {
                couponUseCase.useCouponList(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    selectedCouponIdListLiveData.value = arrayListOf()
                    toastSubject.onNext("이용권이 사용되었습니다!")
                    // reload couponList
                    loadCouponList()

                    progressSubject.onNext(false)
                },
                { err ->
                    err.printStackTrace()
                    progressSubject.onNext(false)
                }
            )
    }
}
