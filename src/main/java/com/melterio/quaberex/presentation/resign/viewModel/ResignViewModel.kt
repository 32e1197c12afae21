/*
 * Runs the account-withdrawal screen. Construction loads the member profile and the withdrawal
 * reasons into LiveData. onResignClicked sends the withdrawal request once and logs an analytics
 * event with the chosen reasons. When the server accepts, logOut disconnects chat, logs out of
 * Kakao, deletes cached shops and friends, resets the stored preferences, and then emits true on
 * resignResultSubject. Every Rx stream subscribes and observes on Schedulers.io() and is added to
 * the inherited compositeDisposable, and isResignInProgress keeps repeated taps from sending more
 * requests.
 */
package com.melterio.quaberex.presentation.resign.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.response.ChatFacade
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx.rx
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.ResignMemberResponse
import com.melterio.quaberex.data.entity.Statement
import app.repository.AppConfigRepository
import app.repository.MemberRepository
import domain.ShopRepository
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.subjects.PublishSubject
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.plusAssign

class ResignViewModel(
    applicationContext: Context,
    private val settingUseCase: AppConfigRepository,
    private val memberUseCase: MemberRepository,
    private val shopUseCase: ShopRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {
    private val context: Context
    @Volatile
    private var isResignInProgress: Boolean = false
    /**
     * This is set with postValue from an io thread and may be posted as null, because the consumer
     * accepts Member?; if the request fails, nothing is posted.
     */
    internal val memberLiveData: MutableLiveData<Member> = MutableLiveData()
    /**
     * This emits only true, and only from the IO coroutine at the end of logOut, so observers run
     * on that thread unless they switch; observers subscribed after the emission miss it.
     */
    internal val resignResultSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * This holds the statement content split on commas with no trimming, so "A,B" gives [A, B]
     * while "A, B" gives [A, " B"]; onResignClicked reads it through value, which stays null until
     * the post arrives.
     */
    internal val reasonListLiveData: MutableLiveData<List<String>> = MutableLiveData()

    init {
        // Both requests start at construction and run independently; their errors are only
        // printed, so the matching LiveData simply stays unset.
        this.context = applicationContext

        //사용자 정보 요청
        val memberInfoDisposable: Disposable = memberUseCase.getMemberInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(Consumer<Member?> { member: Member? -> memberLiveData.postValue(member) },
                Consumer<Throwable?> { it: Throwable? -> it!!.printStackTrace() })
        compositeDisposable.plusAssign(memberInfoDisposable)

        //회원 탈퇴 사유 문구 요청
        val resignReasonStatementDisposable: Disposable = settingUseCase.getReasonListToResignStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(Consumer<Statement?> { it: Statement? ->
                reasonListLiveData.postValue(
                    it!!.content.split(",")
                )
            }, Consumer<Throwable?> { it: Throwable? -> it!!.printStackTrace() })
        compositeDisposable.plusAssign(resignReasonStatementDisposable)
    }

    /**
     * The server gets the Kakao ID from AgmGlobal. Local cleanup happens only on success, through
     * logOut, and the in-progress flag then stays true.
     */
    private fun requestResign() {
        val resignDisposable: Disposable =
            memberUseCase.postResignMember(AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer<ResignMemberResponse?> { t: ResignMemberResponse? ->
                    logOut()
                },
                    Consumer<Throwable?> { it: Throwable? ->
                        it!!.printStackTrace()
                        // Nothing is emitted: the screen takes any result as a completed resign.
                        isResignInProgress = false
                    })

        compositeDisposable.plusAssign(resignDisposable)
    }

    /**
     * The Kakao logout, shop deletion, friend deletion and preference reset are all started
     * without waiting for each other, so resignResultSubject can fire before the Rx tasks finish.
     */
    private fun logOut() {
        // The disconnect callback is empty, so its result is ignored.
        ChatFacade.disconnect { }
        val kakaoDisposable = UserApiClient.rx.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Log.i("KAKAO_DEBUG", "로그아웃 성공. SDK에서 토큰 삭제 됨")
            }, { error: Throwable? ->
                Log.e("KAKAO_DEBUG", error.toString())
            })

        compositeDisposable.plusAssign(kakaoDisposable)

        // fromCallable wraps the synchronous deleteLikeShop so that it runs on the io scheduler
        // instead of the calling thread.
        val cachedShopDisposable: Disposable = Completable.fromCallable {
            shopUseCase.deleteLikeShop()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ }, { it: Throwable? -> it!!.printStackTrace() })

        // The stored member-list timestamp is deleted only after the friend cache is cleared, so
        // if that delete fails the timestamp remains.
        val cachedFriendsDisposable: Disposable = memberUseCase.deleteFriendMember()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST).delete() },
                { it: Throwable? -> it!!.printStackTrace() })

        compositeDisposable.plusAssign(cachedShopDisposable)
        compositeDisposable.plusAssign(cachedFriendsDisposable)

        // This coroutine runs in a new scope that is not part of compositeDisposable, so clearing
        // the disposables does not stop the preference reset or the final emission.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_API_KEY, "")
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_ID,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_NICK_NAME,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_NAME,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_SCORE,
                ""
            )
            PreferenceHelper.setPreferenceBoolean(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI,
                false
            )
            PreferenceHelper.setPreferenceInt(
                context,
                IntentExtras.PREF_QUABEREX_UNWRITTEN_ROUNDING_COUNT,
                0
            )
            PreferenceHelper.setPreferenceInt(
                context,
                IntentExtras.PREF_QUABEREX_UNUSED_COUPON_COUNT,
                0
            )
            PreferenceHelper.setPreferenceInt(
                context,
                IntentExtras.PREF_QUABEREX_DISCOUNT_COUPON_COUNT,
                0
            )
            PreferenceHelper.setPreferenceBoolean(
                context,
                IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO,
                false
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_PROFILE_IMAGE,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_STATEMENT,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_BIRTH_DAY,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_API_HEADER,
                ""
            )
            PreferenceHelper.setPreferenceInt(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID,
                0
            )
            PreferenceHelper.setPreferenceLong(
                context,
                IntentExtras.PREF_NO_SHOW_POPUP_TIME_STAMP,
                0L
            )
            //레슨 문의하기 임시저장 캐쉬 지우기
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_NAME,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_AGE_RANGE,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_SCORE,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_WEEK_DAY,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_TIME,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_ETC,
                ""
            )
            // Unlike the neighbouring resets, which write empty, false or 0, this flag is written
            // as true.
            PreferenceHelper.setPreferenceBoolean(
                context,
                IntentExtras.PREF_LESSON_INQUIRY_FORM_SAVE,
                true
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_WELCOME_COUPON_ISSUE_TIME_LIMIT,
                ""
            )
            PreferenceHelper.setPreferenceString(
                context,
                IntentExtras.PREF_QUABEREX_MEMBER_INVITED_CODE,
                ""
            )
            // The analytics tracker is cleared after every preference write, and the success
            // signal is sent last, so a subscriber reading preferences sees them already reset.
            AnalyticsTracker.clear()
            resignResultSubject.onNext(true)
        }
    }

    /**
     * selectedReasonList holds the checked reason texts, and reason is the free text typed by the
     * user; both are used only for the analytics event.
     */
    fun onResignClicked(selectedReasonList: List<String>, reason: String) {
        // Once set, this flag is cleared only when the resign request fails, so later calls return
        // without sending a second resign request or logging a second event.
        if (isResignInProgress) {
            return
        }

        isResignInProgress = true
        // The request is started before the event is logged, so the event is recorded even if the
        // request later fails.
        requestResign()

        val logEventPairList: ArrayList<Pair<String, Any>> = arrayListOf()

        // For each loaded reason, the free-text entry is paired with the typed text and every
        // other reason with whether it was selected. For example, reasons [A, B, T] with T as the
        // free-text entry, selected [B] and reason "slow" give (A,false), (B,true), (T,"slow"). If
        // the reasons never loaded, the event has no parameters.
        reasonListLiveData.value?.forEach {
            if (it == IntentExtras.TEXT_RESIGN_REASON_WRITTEN_BY_USER) {
                logEventPairList.add(it to reason)
            } else logEventPairList.add(it to selectedReasonList.contains(it))
        }
        // This is logged on the calling thread every time the guard passes, so a retry after a
        // failed request logs a second event.
        AnalyticsTracker.logEvent(
            context,
            "resign_complete",
            *logEventPairList.toTypedArray()
        )
    }
}
