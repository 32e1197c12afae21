/*
 * Drives a card registration screen: it loads banners of one type on construction, and on submit
 * it reformats the entered card fields and sends them through the payment repository. Results
 * return to the view as a progress flag around each request, a toast text, a success flag and a
 * list of integer error codes. The view removes single error codes as the user edits the fields.
 */
package com.melterio.quaberex.presentation.card.add.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.PaymentRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.CardAddErrorResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CardAddViewModel(
    private val context: Context,
    private val paymentUseCase: PaymentRepository,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {
    internal val bannerListLiveData = MutableLiveData<List<Banner>>()
    /**
     * BehaviorSubjects replay their last value, so a view that subscribes late still sees the
     * latest outcome.
     */
    internal val cardAddSuccessSubject = BehaviorSubject.create<Boolean>()
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val toastSubject = BehaviorSubject.create<String>()
    internal val errorListLiveData = MutableLiveData<List<Int>>()

    init {
        // Banners are requested once, at construction; on failure the stack trace is printed and
        // bannerListLiveData keeps no value.
        compositeDisposable += settingUseCase.getBannerSingleByType("card-register")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t -> bannerListLiveData.value = t },
                { error -> error.printStackTrace() }
            )
    }

    fun onCardAddSubmitButtonClicked(
        cardNumber: String,
        cardValidity: String,
        password: String,
        birthday: String,
        corporation: String?
    ) {
        progressSubject.onNext(true)
        // Validity is entered as MM/YY and sent as 20YY-MM
        val expiry = cardValidity.split("/")
        // Spaces become dashes in the card number ("1234 5678" gives "1234-5678") and are removed
        // from the birthday.
        compositeDisposable += paymentUseCase.addCard(
            AgmGlobal.getKakaoId(context),
            cardNumber.replace(" ", "-"),
            "20${expiry[1]}-${expiry[0]}",
            birthday.replace(" ", ""),
            password,
            corporation
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t ->
                    if (t.Message == "Duplicated card") {
                        toastSubject.onNext("이미 등록된 카드입니다.")
                        cardAddSuccessSubject.onNext(false)
                    } else {
                        toastSubject.onNext("카드가 등록되었습니다.")
                        cardAddSuccessSubject.onNext(true)
                    }
                    progressSubject.onNext(false)
                },
                { error ->
                    val errorBody = HttpErrorParser.toHttpErrorModel(error, CardAddErrorResponse::class.java)
                    Log.d("ERROR_BODY_DEBUG", errorBody.toString())
                    // When the error body cannot be parsed, the error list becomes empty and the
                    // toast text is "".
                    errorListLiveData.value = errorBody?.error ?: listOf()
                    toastSubject.onNext(errorBody?.description ?: "")
                    cardAddSuccessSubject.onNext(false)
                    progressSubject.onNext(false)
                }
            )
    }

    fun onErrorEditStarted(errorCode: Int) {
        // Given [3, 5] and code 5, the list becomes [3]; a code not in the list leaves the
        // LiveData untouched.
        if (errorListLiveData.value?.contains(errorCode) == true) errorListLiveData.value =
            errorListLiveData.value?.filter { it != errorCode }
    }
}
