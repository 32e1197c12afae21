/*
 * Backs a card management screen. On creation it loads the banners for "card-register" and a Naver
 * open flag into LiveData. On demand it fetches saved cards and starts Kakao or Toss billing-key
 * registration, adding every subscription to compositeDisposable. Cards, progress and redirect
 * addresses go out through BehaviorSubjects, which replay their latest value to late subscribers
 * and emit on an io thread, so observers must switch threads themselves. Setting a default card,
 * deleting a card or renaming one each ends by calling loadCardList again.
 */
package com.melterio.quaberex.presentation.card.retrieve.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Card
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.repository.AppConfigRepository
import app.repository.PaymentRepository
import java.util.concurrent.TimeUnit

class CardRetrieveViewModel(
    private val context: Context,
    private val paymentUseCase: PaymentRepository,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    /**
     * Receives a list only on success, and a null data field arrives as an empty list.
     */
    val cardListSubject: BehaviorSubject<List<Card>> =
        BehaviorSubject.create()

    /**
     * True while loadCardList is waiting or fetching, and set back to false on both success and
     * failure.
     */
    val progressSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.create()

    val tossUriSubject: BehaviorSubject<String> =
        BehaviorSubject.create()

    val kakaoUrlSubject: BehaviorSubject<String> =
        BehaviorSubject.create()


    internal val bannerListLiveData: MutableLiveData<List<Banner>> = MutableLiveData()

    internal val openNaverLiveData: MutableLiveData<Boolean> = MutableLiveData()


    init {

        // The observeOn(mainThread) step is needed because LiveData.value may only be set on the
        // main thread. On failure the stack trace is printed and the LiveData keeps no value.
        compositeDisposable += settingUseCase.getBannerSingleByType("card-register").subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            {
                bannerListLiveData.value = it
            },
            Throwable::printStackTrace
        )

        compositeDisposable += settingUseCase.getNaverOpenConfig().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            {
                openNaverLiveData.value = it
            },
            Throwable::printStackTrace
        )
    }

    fun loadCardList() {
        // Progress is raised before the delay, so observers see it for at least one second.
        progressSubject.onNext(true)
        // The card list is requested after a one-second delay.
        compositeDisposable += Single.timer(
            1000, TimeUnit.MILLISECONDS
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).flatMap {
                paymentUseCase.getCard()
            }.map {
                it.data ?: emptyList()
            }.subscribe(
                {
                    cardListSubject.onNext(it)
                    progressSubject.onNext(false)
                },
                {
                    // On error no list is emitted, so cardListSubject keeps whatever value it last
                    // held.
                    progressSubject.onNext(false)
                }
            )
    }

    fun onAddKakaoBilling() {

        compositeDisposable += paymentUseCase.postKakaoBillingKeySingle().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
            {
                // Nothing is emitted unless both result and its next_redirect_app_url are
                // non-null.
                it.result?.let { result ->
                    result.next_redirect_app_url?.let { it2 ->
                        kakaoUrlSubject.onNext(it2)
                    }
                }
            },
            Throwable::printStackTrace
        )
    }

    fun onAddTossBilling() {
        compositeDisposable += paymentUseCase.postTossBillingKeySingle().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
            {
                // A response without checkout_uri is dropped with no signal to observers.
                it.checkout_uri?.let { uri ->
                    tossUriSubject.onNext(uri)
                }
            },
            Throwable::printStackTrace
        )
    }

    fun onDefaultButtonClicked(cardId: String) {
        // The account is identified by the Kakao id that AgmGlobal reads through this context.
        compositeDisposable += paymentUseCase.patchDefaultCard(
            AgmGlobal.getKakaoId(context),
            cardId
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // A successful change refetches the whole list, so progress shows again and
                    // the one-second delay repeats.
                    loadCardList()
                },
                Throwable::printStackTrace
            )

    }

    fun onDeleteButtonClicked(cardId: String) {
        compositeDisposable += paymentUseCase.deleteCard(
            AgmGlobal.getKakaoId(context),
            cardId
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    loadCardList()
                },
                Throwable::printStackTrace
            )
    }

    fun onEditCardNickNameClicked(cardId: String, nickName: String) {
        // Unlike the default and delete calls, this request sends no Kakao id.
        compositeDisposable += paymentUseCase.patchCardNickName(
            cardId,
            nickName
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    loadCardList()
                },
                Throwable::printStackTrace
            )
    }
}
