/*
 * Finishes sign-up. On creation it reads a stored invitation code, loads a coupon popup image
 * chosen by whether that code exists, clears the stored code, and requests a generated nickname.
 * On submit, the nickname is checked with the server, then either patched alone or patched and
 * followed by point creation with the invitation code. Results reach the screen through subjects
 * and LiveData: progress brackets each request, result carries success, and notice carries
 * messages. Every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.completeSignUp.viewModel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.IntentExtras

import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel

import app.repository.AppConfigRepository
import usecase.MemberUseCase

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.rxkotlin.plusAssign

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CompleteSignUpViewModel(
    private val context: Context,
    private val memberUseCase: MemberUseCase,
    private val preferences: RxSharedPreferences,
    private val settingUseCase: AppConfigRepository,
) : BaseViewModel() {
    // Kept for the screen, which subscribes on an io thread: the reply of the request started here may come first.
    val nickNameSubject = BehaviorSubject.create<String>() // 자동생성 닉네임
    /**
     * Holds the code read in init. Later steps read this value, not preferences, because init
     * resets the stored code to "" once read.
     */
    val onelinkInvitationCodeLiveData = MutableLiveData<String?>() // 원링크, 권유 코드
    val progressSubject = BehaviorSubject.create<Boolean>()
    /**
     * A nickname-check rejection emits only a notice, never a result.
     */
    val resultSubject = BehaviorSubject.create<Boolean>() // 성공인지 아닌지
    val noticeSubject = BehaviorSubject.create<String>() // 사용자에게 보여줄 메세지
    val popupImageUrlLiveData = MutableLiveData<String?>()

    /**
     * 저장된 onelink 초대 코드가 있으면 친구 초대 쿠폰 팝업 이미지를, 없으면 기본 쿠폰 팝업 이미지를 가져옴.
     * 읽어온 초대 코드는 저장소에서 "" 으로 초기화함
     */
    init {
        // Read once, synchronously. A null or "" value both select the default coupon image.
        val onelinkInvitationCode = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INVITATION_CODE).get()
        onelinkInvitationCodeLiveData.value = onelinkInvitationCode
        // Results are observed on the main thread because acceptPopupImageUrl sets a LiveData
        // value directly.
        compositeDisposable += if (!onelinkInvitationCode.isNullOrEmpty()) {
            settingUseCase.getOnBoardingCouponFriendImageConfig()
        } else {
            settingUseCase.getOnBoardingCouponImageConfig()
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::acceptPopupImageUrl) { it.printStackTrace() }
        // The stored code is reset only when one was found, so only this ViewModel instance keeps
        // it, in its LiveData.
        if (!onelinkInvitationCode.isNullOrEmpty()) {
            preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INVITATION_CODE).set("")
        }
        loadRandomNickName()
    }

    private fun submitNickName(nickName: String) {
        // 초대 코드가 없는 상태로 회원가입 완료한 뒤 온보딩 화면에서 완료 버튼 누른 경우
        if (onelinkInvitationCodeLiveData.value.isNullOrEmpty())
            patchNickName(nickName)

        // 초대 코드와 함께 회원가입 완료한 경우
        else
            patchNickNameAndCreatePoint(nickName)
    }


    private fun patchNickName(nickName: String) {
        progressSubject.onNext(true)
        // Success and failure both end with progress false, emitted from an io thread.
        val patch1 = memberUseCase.patchMemberInfo(nickName = nickName).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        compositeDisposable += patch1
            .subscribe(
                { resultSubject.onNext(true); progressSubject.onNext(false) }) {
                resultSubject.onNext(
                    false
                ); progressSubject.onNext(false)
            }
    }


    private fun patchNickNameAndCreatePoint(nickName: String) {
        progressSubject.onNext(true)
        val patch = memberUseCase.patchMemberInfo(nickName = nickName).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        // This is built now but only subscribed once patch emits, through flatMap. The caller runs
        // this only with a non-empty code, so the "" fallback is not reached.
        val onBoardingInviteCode = memberUseCase.createPointSingle(onelinkInvitationCodeLiveData.value ?: "", AgmGlobal.getKakaoId(context), )
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).toObservable()
        // If the nickname patch fails, point creation never runs and the error branch reports
        // false.
        compositeDisposable += patch.flatMap {
            onBoardingInviteCode
        }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe({ createPointResponse ->
                if (createPointResponse.Message == true) {
                    noticeSubject.onNext("포인트 받기 성공!")
                    resultSubject.onNext(true)
                    progressSubject.onNext(false)
                } else {
                    resultSubject.onNext(false); progressSubject.onNext(false)
                    noticeSubject.onNext(createPointResponse.reason ?: "")
                }
            }) { resultSubject.onNext(false); progressSubject.onNext(false) } // 서버에러
    }

    private fun acceptNickName(nickName: String) {
        nickNameSubject.onNext(nickName)
    }

    fun loadRandomNickName() {
        // The nickname arrives on an io thread. Because the subject is a BehaviorSubject, it is
        // replayed to a later subscriber.
        compositeDisposable += memberUseCase.getInitialNickName()
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(::acceptNickName) { it.printStackTrace() }
    }

    fun onCompleteButtonClicked(nickName: String) {
        // Trimming applies only to the emptiness test. The untrimmed text is what gets checked and
        // saved.
        if (nickName.trim().isNotEmpty()) { // 입력창이 비지 않았을 경우
            compositeDisposable += memberUseCase.postCheckUserNickNameSingle(nickName)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({
                    // A failed check request prints the stack trace and reports false, like the
                    // other server errors.
                    if (it.message == true) {
                        submitNickName(nickName)
                    } else {
                        // Progress was never set true on this path, so nothing needs resetting.
                        noticeSubject.onNext(it.reason ?: "닉네임에 부적절한 단어가 있는지 확인해주세요")
                    }
                }) { it.printStackTrace(); resultSubject.onNext(false); progressSubject.onNext(false) } // 서버에러
        } else {
            noticeSubject.onNext("닉네임을 입력해 주세요:)")
        }
    }

    /**
     * Runs on the main thread, per the observeOn in init.
     */
    private fun acceptPopupImageUrl(popupImageUrl: String) {
        popupImageUrlLiveData.value = popupImageUrl
    }
}
