/*
 * Loads the data for one booking's detail screen and publishes it through LiveData and Rx
 * subjects. initBookId must run first, because loadBookItem does nothing without an id. Each
 * applied book load then starts separate requests for the driving range, the payment with its
 * coupon and pass credit history, and the shop properties, each keyed by a field of that book. The
 * interval in init calls loadBookItem again, and all subscriptions go into the shared
 * compositeDisposable.
 */
package com.melterio.quaberex.presentation.book.drBookDetail.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.naver.maps.geometry.LatLng
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.LessonDrivingRange
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.ContentRepository
import app.repository.QuaberexPassRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.PaymentRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrBookDetailViewModel(private val context: Context, private val shopUseCase: QuaberexRepository, private val bookUseCase: BookRepository, private val settingUseCase: AppConfigRepository, private val locationUseCase: LocationRepository, private val paymentUseCase: PaymentRepository, private val contentUseCase: ContentRepository, private val lessonUseCase: LessonUseCase, private val quaberexPassUseCase: QuaberexPassRepository) : BaseViewModel() {

    /**
     * Emits true only when hideBookSingle answers with Message "Success"; other messages and
     * errors emit nothing.
     */
    internal val hideResultSubject = BehaviorSubject.create<Boolean>()
    // Keeps the latest value for the screen's subscription, made on an io thread after init's load
    // may have emitted.
    internal val contentSubject = BehaviorSubject.create<List<ContentsPost>>()

    internal val lessonDrivingRangeLiveData = MutableLiveData<LessonDrivingRange>()
    internal val bookIdLiveData = MutableLiveData<String>()
    internal val bookLiveData = MutableLiveData<Book>()
    internal val dlCouponNameLiveData = MutableLiveData<String>()
    internal val quaberexPassCreditHistoryLiveData = MutableLiveData<QuaberexPassCreditHistory>()

    /**
     * Receives the loaded book's shop coordinates from loadLocationDate.
     */
    internal val locationSubject = BehaviorSubject.create<LatLng?>()
    internal val shopPropertyLiveData = MutableLiveData<Map<String, Any>>()

    internal val instructorListLiveData = MutableLiveData<List<Instructor>>()

    internal val isCancellableLiveData = MutableLiveData<Boolean>()

    init {
        // Reload the booking every 5 seconds while it is confirmed.
        compositeDisposable += Observable.interval(5000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).filter { bookLiveData.value?.state == "confirmed" }.subscribe({
            Log.d("DR_BOOK_DETAIL", "interval")
            loadBookItem()
        }, Throwable::printStackTrace)

        loadContentPostList()
    }

    /**
     * Chains two requests: the payment by merchant uid, then the pass credit history keyed by that
     * payment's id. The first coupon's name is posted, or an empty string when there is no coupon
     * set. If the payment request fails, neither LiveData changes.
     */
    private fun loadPaymentDetail(merchantUid: String) {
        compositeDisposable += paymentUseCase.getPaymentSingle(merchantUid).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap {
            val coupon = it.coupon_set?.firstOrNull()
            dlCouponNameLiveData.postValue(coupon?.name ?: "")
            quaberexPassUseCase.getQuaberexPassCreditHistorySingle(it.id)
        }.subscribe({
            quaberexPassCreditHistoryLiveData.postValue(it)
        }, Throwable::printStackTrace)
    }

    /**
     * Asks for four posts; a response with null data or items emits nothing.
     */
    private fun loadContentPostList() = compositeDisposable.plusAssign(contentUseCase.getContentPostListSingle(limit = 4).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
        it.data?.items?.let {
            contentSubject.onNext(it)
        }
    }, Throwable::printStackTrace))

    private fun loadDrivingRange(sellerID: String) {
        compositeDisposable += shopUseCase.getDrivingRangeSingle(sellerID).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
            lessonDrivingRangeLiveData.postValue(it)
        }, Throwable::printStackTrace)
    }

    /**
     * Works only after a book has been set, and observes on the main thread, so setValue is
     * allowed here.
     */
    private fun loadShopProperties() {
        bookLiveData.value?.shop_id?.let {
            compositeDisposable += settingUseCase.getAmplitudeShopProperty(it).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                shopPropertyLiveData.setValue(it)
            }, Throwable::printStackTrace)
        }
    }

    /**
     * Zips the book detail with the Korea time request, so both must succeed; the time is only
     * logged. The filter drops a result whose state matches the stored book unless isRetry is set.
     * For example, a stored "confirmed" book polled as "confirmed" is dropped, while a change to
     * another state is applied and reruns the dependent loads.
     */
    fun loadBookItem(isRetry: Boolean = false) {
        bookIdLiveData.value?.let {
            Log.d("DR_BOOK_DETAIL", "load book item ${isRetry}")
            compositeDisposable += Singles.zip(bookUseCase.getBookDetailSingle(it), settingUseCase.getKoreaTime()).subscribeOn(Schedulers.io()).filter {
                bookLiveData.value == null || bookLiveData.value?.state != it.first.state || isRetry
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                Log.d("DR_BOOK_DETAIL", "load book item ${it.first}")
                Log.d("DR_BOOK_DETAIL", "load book item ${it.second}")
                // This runs on the main thread, so setValue updates the value at once;
                // loadShopProperties below reads it.
                it.first?.let { bookLiveData.setValue(it) }
                it.first.shop_id?.let { loadDrivingRange(it) }
                it.first.merchant_uid?.let { loadPaymentDetail(it) }
                loadShopProperties()
            }, Throwable::printStackTrace)
        }
    }

    /**
     * places is sent as latitude and rounds as longitude, asking for three instructors within
     * distance 7.0 with "price" ordering. Null results are posted as an empty list.
     */
    internal fun loadInstructor(places: Double, rounds: Double) = compositeDisposable.plusAssign(lessonUseCase.getInstructorListV3Single(
        latitude = places,
        longitude = rounds,
        distance = 7.0,
        ordering = "price",
        size = 3
    ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
        instructorListLiveData.postValue(it.results ?: emptyList())
    }, Throwable::printStackTrace))

    /**
     * Does nothing until a book has been loaded.
     */
    internal fun loadLocationDate() {
        bookLiveData.value?.let {
            locationSubject.onNext(LatLng(it.shop_latitude, it.shop_longitude))
        }
    }

    fun initBookId(bookId: String) {
        // Uses setValue, so this must be called on the main thread.
        bookIdLiveData.value = bookId
    }

    fun onHideButtonClicked() {
        bookIdLiveData.value?.let {
            compositeDisposable += bookUseCase.hideBookSingle(it).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
                if (it.Message == "Success") {
                    hideResultSubject.onNext(true)
                }
            }, Throwable::printStackTrace)
        }
    }

    internal fun updateCancellableTime(isCancellable: Boolean, bookUserId: String) {
        // Launching on the main dispatcher lets callers on any thread set the value. The result is
        // true only when isCancellable holds and bookUserId equals the id returned by
        // AgmGlobal.getKakaoId.
        CoroutineScope(Dispatchers.Main).launch {
            isCancellableLiveData.value = isCancellable && bookUserId == AgmGlobal.getKakaoId(context)
        }
    }
}
