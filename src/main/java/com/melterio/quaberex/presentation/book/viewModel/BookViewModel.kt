/*
 * Loads a shop, decides whether booking is open right now, and attaches a share link to each new
 * booking. initShop fills shopLiveData. checkPreBookTime waits for that shop, then combines the
 * pre-booking start, opening hours and getKoreaTime into preBookableSubject. Each false value
 * there triggers refreshWorkingTimeStatus, which publishes to isWorkingTimeSubject only when the
 * business-hour flag loaded at construction is true. bookIdCreated builds an invite link and
 * patches it onto the booking. Every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.book.viewModel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.BookingTimeChecker
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.QuaberexRepository
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Shop
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

class BookViewModel(
    private val context: Context,
    private val bookUseCase: BookRepository,
    private val settingUseCase: AppConfigRepository,
    private val shopUseCase: QuaberexRepository
) : BaseViewModel() {
    internal val shopLiveData: MutableLiveData<Shop> = MutableLiveData()
    private val preBookableSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val isWorkingTimeSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val checkWorkingTimeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set when checkPreBookTime runs before a shop exists and cleared when the check actually
     * runs. It is read after initShop posts the shop.
     */
    private var preBookCheckPending = false

    init {
        settingUseCase.getAppBookCheckBusinessHour()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // A null value becomes false, and toBoolean is true only for "true" in any
                    // letter case. Until this posts, the flag is null, so refreshWorkingTimeStatus
                    // emits nothing.
                    checkWorkingTimeLiveData.postValue(it.value?.toBoolean() ?: false)
                }, Throwable::printStackTrace)
                .also { compositeDisposable += it }

        // Outside the pre-booking window, fall back to the regular working-time check
        preBookableSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { !it }
                .subscribe({
                    // The filter lets only false reach here, so every non-pre-bookable outcome
                    // re-runs the working-time check. That includes the false that
                    // checkPreBookTime emits on error.
                    refreshWorkingTimeStatus()
                }, Throwable::printStackTrace)
                .also { compositeDisposable += it }
    }


    private fun refreshWorkingTimeStatus() {
        Singles.zip(settingUseCase.getPreBookableStartTime(), settingUseCase.getOpeningBusinessHours(), settingUseCase.getClosingBusinessHours())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { hours ->
                    settingUseCase.getKoreaTime().map {
                        // The fetched settings and the current time are passed with the shop's
                        // time for today. "10:00" is used when no shop has been posted yet.
                        BookingTimeChecker.isBookableTime(hours.first.content, hours.second.content, hours.third.content, it, shopLiveData.value?.getShopTime(Date())
                                ?: "10:00")
                    }
                }
                .filter { checkWorkingTimeLiveData.value == true }
                .subscribe({
                    isWorkingTimeSubject.onNext(it)
                }, {
                    // A failure in any fetch or in the checker is reported as working time (true),
                    // so booking is not blocked by errors.
                    isWorkingTimeSubject.onNext(true)
                })
                .also { compositeDisposable += it }
    }

    /**
     * The patch result is ignored, and a failure is only printed.
     */
    private fun patchBookingLink(bookId: String, link: String) {
        bookUseCase.patchOneLinkUrlToBook(bookId, link)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                }, {
                    it.printStackTrace()
                })
                .also { compositeDisposable += it }
    }

    fun bookIdCreated(bookId: String) {
        val inviteGenerator =
                ShareInviteHelper.generateInviteUrl(context)
                        .setChannel("my booking")
                        .setCampaign("my booking")
                        .addParameter("bookId", bookId)
        // The link arrives asynchronously through the listener. Because onResponseError is empty,
        // a failed generation leaves the booking without a link.
        inviteGenerator.generateLink(context,
                object : CreateOneLinkHttpTask.ResponseListener {
                    override fun onResponse(link: String) {
                        patchBookingLink(bookId, link)
                    }

                    override fun onResponseError(s: String?) {}
                }
        )
    }

    internal fun checkPreBookTime() {
        // Nothing runs until initShop has posted a shop; a call made before that is repeated
        // once the shop arrives.
        if (shopLiveData.value == null) {
            // The check is deferred rather than run with a null shop. The main-looper callback in
            // initShop repeats it.
            preBookCheckPending = true
            return
        }
        preBookCheckPending = false
        Singles.zip(settingUseCase.getPreBookableStartTime(), settingUseCase.getOpeningBusinessHours(), settingUseCase.getKoreaTime())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    // A shop without pre_bookable counts as not pre-bookable. A missing shop time
                    // falls back to an empty string.
                    BookingTimeChecker.isPreBookableTime(
                            shopLiveData.value?.pre_bookable ?: false, it.first.content, it.second.content,
                            it.third, shopLiveData.value?.getShopTime(Date()) ?: "")
                }
                .subscribe({
                    preBookableSubject.onNext(it)
                }, {
                    // On error, false is emitted, which still sends control into
                    // refreshWorkingTimeStatus.
                    preBookableSubject.onNext(false)
                })
                .also { compositeDisposable += it }
    }

    fun initShop(shopId: String) {
        shopUseCase.getShopDetail(shopId, AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    shopLiveData.postValue(it)
                    // This is queued on the main looper after postValue. That way
                    // shopLiveData.value is already set when the deferred checkPreBookTime runs.
                    Handler(Looper.getMainLooper()).post { if (preBookCheckPending) checkPreBookTime() }
                }, Throwable::printStackTrace)
                .also { compositeDisposable += it }
    }
}
