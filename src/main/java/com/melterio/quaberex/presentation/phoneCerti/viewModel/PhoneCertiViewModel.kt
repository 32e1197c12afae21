/*
 * Drives a phone verification screen. A button click shows the code-entry area, asks the
 * MemberRepository to send a code SMS and starts a 180-second countdown published as text.
 * requestPhoneAuth submits the entered code only while the countdown is above zero, and on success
 * updateMember reloads the member info and stores it locally. Results reach the view through
 * BehaviorSubjects, so a late subscriber still gets the latest value.
 */
package com.melterio.quaberex.presentation.phoneCerti.viewModel

import android.content.Context
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.disposables.Disposable
import app.repository.MemberRepository
import helper.AppSignatureHelper
import app.quaberex.util.plusAssign
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class PhoneCertiViewModel(
    private val memberUseCase: MemberRepository,
    private val context: Context
) : BaseViewModel() {

    internal val authContainerVisibleSubject = BehaviorSubject.create<Boolean>()
    internal val timerSubject = BehaviorSubject.create<String>()
    internal val toastSubject = BehaviorSubject.create<String>()
    internal val phoneResult = BehaviorSubject.create<Boolean>()

    private val timerTicks = Observable.interval(1, TimeUnit.SECONDS)
    private var timerSubscription: Disposable? = null
    /**
     * Set on each countdown tick; requestPhoneAuth treats 0 as expired, which is also its value
     * before any countdown has run.
     */
    private var remainingSeconds: Long = 0

    // 휴대폰 번호 담아서 인증 문자 요청 보내기
    fun phoneAuthButtonClicked(phoneNumber: String) {

        authContainerVisibleSubject.onNext(true)

        compositeDisposable += memberUseCase.sendPhoneAuth(phoneNumber, AppSignatureHelper(context).appSignatures.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                if(it){
                    toastSubject.onNext("인증 문자 발송")
                } else {
                    toastSubject.onNext("에러!")
                }
            },{
                // A failed send is printed and reported with a toast.
                it.printStackTrace()
                toastSubject.onNext("에러!")
            })

        // 인증시간 카운트다운
        if (timerSubscription != null && !timerSubscription!!.isDisposed) {
            timerSubscription?.dispose()
        }

        // interval emits 0, 1, 2 and so on, one per second, starting after the first second, so
        // take(181) with 180 - it yields 180 down to 0 and then completes.
        val countdown = timerTicks.take(181).map { 180 - it }

        timerSubscription = countdown.subscribe({ remaining ->
            val minutes = remaining / 60
            val seconds = remaining % 60
            timerSubject.onNext(String.format("%02d:%02d 남음", minutes, seconds))
            remainingSeconds = remaining
        }, { error ->
            error.printStackTrace()
        })

        timerSubscription?.let { compositeDisposable.add(it) }
    }

    // 서버에 인증번호를 전송
    fun requestPhoneAuth(authCode: String) {

        // Rejects the code once the countdown has reached 0, or if it has never started.
        if (remainingSeconds == (0).toLong()) {
            toastSubject.onNext("인증 시간을 초과하였습니다.")
        } else {
            compositeDisposable += memberUseCase.requestPhoneAuth(authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    if(it){
                        // A true response is not yet final; phoneResult emits true only after the
                        // member info is reloaded.
                        updateMember()
                    } else {
                        toastSubject.onNext("인증에 실패 하였습니다.")
                        phoneResult.onNext(false)
                    }
                }, {
                    toastSubject.onNext("인증에 실패 하였습니다.")
                    phoneResult.onNext(false)
                })
        }
    }

    fun updateMember(){
        compositeDisposable += memberUseCase.getMemberInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Local storage is updated before the success toast and phoneResult are emitted.
                memberUseCase.setMemberInfoToLocal(it)
                toastSubject.onNext("인증 되었습니다.")
                phoneResult.onNext(true)
            },{
                // A failure here emits a toast and a false phoneResult.
                it.printStackTrace()
                toastSubject.onNext("에러!")
                phoneResult.onNext(false)
            })
    }
}
