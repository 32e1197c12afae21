/*
 * Backs the login screen: on creation it loads the screen configuration and the debug web URL,
 * then it drives a Kakao token login through a member lookup to a routing result. Results reach
 * the view through Rx subjects and LiveData fields. A login runs loginWithKakao, then
 * loadMemberInfo, then routeLoggedInMember. progressSubject is set true at the start and false on
 * every terminal success or failure branch. All subscriptions are added to compositeDisposable
 * from BaseViewModel.
 */
package com.melterio.quaberex.presentation.login.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.LoginRepository
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Member
import io.reactivex.Observable
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.text.NumberFormat
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * userUseCase performs the token login, memberUseCase the member lookup and local storage, and
 * settingUseCase the screen configuration and API mode.
 */
class LoginViewModel(
    private val context: Context,
    private val userUseCase: LoginRepository,
    private val memberUseCase: MemberRepository,
    private val rxSharedPreferences: RxSharedPreferences,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    /**
     * Emits FLAG_NEW_USER or FLAG_CERTIFICATED; as a PublishSubject, it drops any result emitted
     * before the view subscribes.
     */
    internal val loginResultSubject = PublishSubject.create<IntentExtras.LoginResult>()
    internal val loginErrorSubject = PublishSubject.create<Boolean>()
    internal val apiModeLiveData = MutableLiveData<String>()
    /**
     * Receives the 20 animated counts from init; as a BehaviorSubject, it replays the latest count
     * to a view that subscribes late.
     */
    internal val userCountSubject = BehaviorSubject.create<String>()
    internal val bottomTextSubject = BehaviorSubject.create<String>()
    /**
     * Emitted only in sales builds, when the server rejects the member.
     */
    internal val notSalesMemberSubject = PublishSubject.create<Boolean>()
    internal val loginLaterOpenLiveData = MutableLiveData<Boolean>()
    internal val backgroundTypeLiveData = MutableLiveData<String>()
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val webUrlForDebugLiveData = MutableLiveData<String>()

    init {
        // Read synchronously, so the field already holds the stored URL, or
        // AgmGlobal.DEBUG_WEB_URL when none is stored, before the view observes it.
        webUrlForDebugLiveData.value = rxSharedPreferences
            .getString(IntentExtras.PREF_WEB_URL_FOR_DEBUG, AgmGlobal.DEBUG_WEB_URL)
            .get()
        // asObservable emits the current value and then every later write, so onWebUrlChanged
        // reaches AgmGlobal without any further call.
        compositeDisposable += rxSharedPreferences
            .getString(IntentExtras.PREF_WEB_URL_FOR_DEBUG, AgmGlobal.DEBUG_WEB_URL)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    AgmGlobal.setWebUrl(it)
                },
                {
                    it.printStackTrace()
                }
            )
        compositeDisposable += settingUseCase.getLoginBackgroundTypeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Any config value other than "USP" selects the discount text.
                    if (it == "USP")
                        bottomTextSubject.onNext("예약 완료까지 30초, 버디북으로 간편하게 예약하세요")
                    else
                        bottomTextSubject.onNext("최대 25% 할인까지! 버디북으로 간편하게 예약하세요")
                    // postValue is used because this callback runs on an io thread.
                    backgroundTypeLiveData.postValue(it)
                },
                {
                    it.printStackTrace()
                }
            )
        compositeDisposable += settingUseCase.getLoginLaterConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    loginLaterOpenLiveData.postValue(it)
                },
                {
                    it.printStackTrace()
                }
            )
        // 사용자 수를 20단계에 걸쳐 목표값까지 올려 가며 보여준다.
        compositeDisposable += settingUseCase.getOnBoardingUserCount()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // Non-numeric content and failed requests both fall back to 180_239.
                it.content.toIntOrNull() ?: 180_239
            }.onErrorReturn {
                180_239
            }.toObservable()
            .flatMap {
                // Splits the target n into 19 equal steps plus the remainder, so step i shows
                // multy*i+plus and step 19 equals n exactly. For 180239, multy=9486 and plus=5,
                // giving 5, 9491, and so on up to 180239.
                val plus = it % 19
                val multy = it / 19
                // Emits indices 0 to 19, the first at once and then one every 50 ms, so the count
                // reaches its target after about 950 ms.
                Observable.intervalRange(
                    0,
                    20,
                    0,
                    50,
                    TimeUnit.MILLISECONDS
                ).map {
                    // Uses the default locale's grouping, for example 180,239 where commas group
                    // digits.
                    NumberFormat.getInstance().format(multy * it + plus)
                }
            }
            .subscribe(
                {
                    userCountSubject.onNext(it)
                },
                {
                    it.printStackTrace()
                }
            )
    }

    fun loginWithKakao(token: String) {

        progressSubject.onNext(true)

        compositeDisposable += userUseCase.loginWithKakao(token)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Set as soon as the token login succeeds, so the flag stays true even if
                    // loadMemberInfo then fails.
                    rxSharedPreferences.getBoolean(
                        IntentExtras.PREF_START_APP_WITH_LOGIN
                    ).set(true)
                    loadMemberInfo()
                },
                {
                    loginErrorSubject.onNext(true)
                    progressSubject.onNext(false)
                }
            )
    }

    private fun loadMemberInfo() {
        compositeDisposable += memberUseCase.getMemberInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    routeLoggedInMember(it)
                },
                {
                    it.printStackTrace()
                    loginErrorSubject.onNext(true)
                    progressSubject.onNext(false)
                }
            )
    }

    private fun routeLoggedInMember(member: Member) {

        // Sales builds admit only members the server confirms as sales team; other builds accept
        // any member.
        if (AppUtils.isSalesBuild()) {


            /**
             *  서버에서 영업팀 멤버 여부를 확인한다
             */
            compositeDisposable += memberUseCase.getIsSalesTeamMember(member.mem_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        if (it) {
                            // The member is stored locally only after the membership check passes.
                            memberUseCase.setMemberInfoToLocal(member)

                            if (member.last_login_date == null) {
                                loginResultSubject.onNext(IntentExtras.LoginResult.FLAG_NEW_USER)
                            } else {
                                loginResultSubject.onNext(IntentExtras.LoginResult.FLAG_CERTIFICATED)
                            }
                        } else {
                            /**
                             *  세일즈팀 멤버 아닌 경우
                             */
                            notSalesMemberSubject.onNext(true)
                            // A rejected member is signed out of the SDK and loses the stored API
                            // key, and their member info is never stored locally.
                            logOut()
                        }

                        // Cleared after either branch, and also when the membership check fails.
                        progressSubject.onNext(false)
                    },
                    {
                        it.printStackTrace()
                        loginErrorSubject.onNext(true)
                        progressSubject.onNext(false)
                    }
                )
        } else {

            // The member is stored before the routing result is emitted.
            memberUseCase.setMemberInfoToLocal(member)
            Log.d("LAST_LOGIN_DATE_DEBUG", member.last_login_date.toString())
            Log.d("LAST_LOGIN_DATE_DEBUG", member.toString())
            // A null last_login_date is the only thing that marks a first login.
            if (member.last_login_date == null) {
                loginResultSubject.onNext(IntentExtras.LoginResult.FLAG_NEW_USER)
            } else {
                loginResultSubject.onNext(IntentExtras.LoginResult.FLAG_CERTIFICATED)
            }

            progressSubject.onNext(false)
        }
    }

private fun logLogoutSuccess() {
    Log.i("KAKAO_DEBUG", "로그아웃 성공. SDK에서 토큰 삭제 됨")
}

private fun logLogoutFailed(it: Throwable) {
    Log.e("KAKAO_DEBUG", "로그아웃 실패. SDK에서 토큰 삭제 됨", it)
}

/**
 * SDK 로그아웃을 요청하고 저장된 API 키를 비운다
 */
fun logOut() {
    // The SDK logout runs asynchronously, but the API key below is cleared at once, whatever the
    // logout's outcome.
    compositeDisposable += UserApiClient.rx.logout()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { logLogoutSuccess() },
            { logLogoutFailed(it) }
        )
    rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_API_KEY).set("")
}

fun onAPIModeClicked(mode: String) {
    settingUseCase.setAPIMode(mode)

    // setAPIMode is called on every click, but observers are notified only when the mode changes.
    // Assigning value requires the main thread.
    if (apiModeLiveData.value != mode) {
        apiModeLiveData.value = mode
    }
}

fun onWebUrlChanged(url: String) {
    // The write triggers the asObservable subscription in init, which passes the URL to
    // AgmGlobal.setWebUrl. webUrlForDebugLiveData is not updated here.
    rxSharedPreferences.getString(IntentExtras.PREF_WEB_URL_FOR_DEBUG)
        .set(url)
}

}
