/*
 * Backs an instructor profile screen by turning Rx results from config, banner, shop, member, book
 * and lesson repositories into LiveData fields that the screen observes. On creation it subscribes
 * to four config flags, the profile top banners and the TalriZo stream. Screen calls such as
 * loadInstructor, loadProfile, updateHoleInOne and onOwnerSolutionClicked start one-off fetches.
 * Every subscription is added to compositeDisposable from BaseViewModel, and each error handler
 * only prints or logs. logOut clears chat, Kakao and stored login state in steps that run
 * independently of one another.
 */
package com.melterio.quaberex.presentation.main.instructorProfile.viewModel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.response.ChatFacade
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.TalriZo
import com.melterio.quaberex.data.entity.Statement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.MemberRepository
import app.repository.OwnerSolutionRepository
import app.repository.PreferenceRepository
import app.repository.TrackingRepository
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.query.UserUpdateParams
import error.SendbirdException
import io.reactivex.subjects.BehaviorSubject
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx

/**
 * The plain SharedPreferences is read only for the API key check in loadProfile. The
 * RxSharedPreferences serves the instructor id read and the logout writes. The Context is handed
 * to AgmGlobal.
 */
class InstructorProfileViewModel(
    private val context: Context,

    private val preference: SharedPreferences,
    private val profileUseCase: PreferenceRepository,

    private val settingUseCase: AppConfigRepository,

    private val statUseCase: TrackingRepository,

    private val memberUseCase: MemberRepository,

    private val bookUseCase: BookRepository,

    private val shopUseCase: QuaberexRepository,

    private val lessonUseCase: LessonUseCase,

    private val ownerSolutionUseCase: OwnerSolutionRepository,

    private val rxSharedPreferences: RxSharedPreferences,
) : BaseViewModel() {

    /**
     * Each of these four getters calls profileUseCase on every read instead of storing the result,
     * and the element type is star-projected, so callers must cast.
     */
    val kakaoIdObservable: Observable<*>
        get() = profileUseCase.getKakaoIdObservable()

    val kakaoNickNameObservable: Observable<*>
        get() = profileUseCase.getKakaoNickNameObservable()

    val kakaoProfileImageObservable: Observable<*>
        get() = profileUseCase.getKakaoProfileImageObservable()

    val quaberexApiKeyObservable: Observable<*>
        get() = profileUseCase.getQuaberexApiKeyObservable()

    /**
     * Set to false in init and flipped only by onUserProfileToggleClicked.
     */
    internal val isUserProfileOpenedLiveData = MutableLiveData<Boolean>()
    internal val isScoreListV2OpenedLiveData = MutableLiveData<Boolean>()
    internal val fieldOpenLiveData = MutableLiveData<Boolean>()
    internal val pointPrePaymentOpenLiveData = MutableLiveData<Boolean>()
    /**
     * Holds only the content of the hole-in-one prize Statement fetched by updateHoleInOne.
     */
    internal val holeInOnePrizeLiveData = MutableLiveData<String>()
    internal val eventOpenLiveData = MutableLiveData<Boolean>()
    internal val profileTopBannerLiveData = MutableLiveData<List<Banner>>()
    internal val memberLiveData = MutableLiveData<Member>()
    internal val eventUrlLiveData = MutableLiveData<String>()
    internal val instructorLiveData = MutableLiveData<Instructor>()
    /**
     * Keeps the size of the latest TalriZo list, not the list itself.
     */
    internal val talriZoCountLiveData = MutableLiveData<Int>()
    internal val recentBookShopListLiveData = MutableLiveData<List<Book>>()
    /**
     * Private cache of the mapped owner solution URL; onOwnerSolutionClicked checks it for null to
     * decide whether to fetch.
     */
    private val ownerSolutionTokenLiveData = MutableLiveData<String>()
    /**
     * As a BehaviorSubject it replays the latest URL to a subscriber that attaches after the
     * click, and it emits again on every click, including cached ones.
     */
    internal val ownerSolutionTokenSubject = BehaviorSubject.create<String>()

    /**
     * Sends a tracking request for the banner id on an io thread; success runs an empty handler
     * and failure is only printed, so the caller gets no result either way.
     */
    fun bannerClicked(id: String) {

        compositeDisposable += statUseCase
            .sendBannerTracking(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { onBannerTrackingCompleted() },
                {
                    it.printStackTrace()
                },
            )

    }

    /**
     * Reads the saved instructor id off the main thread, then either loads that instructor or
     * publishes an empty Instructor. Example: a stored 42 leads to loadInstructorById(42), while
     * nothing stored reads as the default 0 and yields Instructor().
     */
    fun loadInstructor() {

        compositeDisposable += Single.fromCallable { readSavedInstructorId() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(

                { instructorId ->

                    if (instructorId != 0) {
                        loadInstructorById(instructorId!!)
                    } else {
                        // no instructor saved: publish an empty one
                        instructorLiveData.postValue(Instructor())
                    }

                },

                { error ->
                    error.printStackTrace()
                },

            )

    }

    /**
     * Does nothing unless a non-empty API key is stored; a null or empty key leaves every LiveData
     * untouched. Otherwise the member, recent book shop and chat user updates start at once with
     * no order among them.
     */
    fun loadProfile() {

        val apiKey = preference.getString(IntentExtras.PREF_QUABEREX_API_KEY, "")

        if (!apiKey.isNullOrEmpty()) {

            // value can be assigned directly because the result is observed on the main thread;
            // the book list below is observed on io and so must use postValue.
            compositeDisposable += memberUseCase
                .getMemberInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { memberLiveData.value = it },
                    { error -> error.printStackTrace() },
                )

            compositeDisposable += bookUseCase
                .getRecentBookShopListSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { recentBookShopListLiveData.postValue(it) },
                    { error -> error.printStackTrace() },
                )

            // Copies the nickname and profile image from AgmGlobal to the chat user; the callback
            // ignores any error it receives.
            ChatFacade.updateCurrentUserInfo(
                UserUpdateParams().apply {
                    nickname = AgmGlobal.getNickname(context)
                    profileImageUrl = AgmGlobal.getProfileImage(context)
                },
                ::onUserInfoUpdated,
            )

        }
    }

    /**
     * Clears the instructor and the stored key, so a later loadProfile call skips its loads. The
     * Kakao logout, the like-shop deletion and the friend member deletion run as separate
     * subscriptions; none waits for another, and a failure in one does not stop the rest.
     */
    fun logOut() {

        ChatFacade.disconnect(::onDisconnected)

        instructorLiveData.postValue(Instructor())
        // The API key and member id go at once, as the login screen's logout clears them.
        rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_API_KEY).set("")
        rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_ID).set("")

        // Kakao SDK logout; success and failure are both only logged under the same tag.
        compositeDisposable += UserApiClient.rx
            .logout()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onLogoutSucceeded,
                { Log.e("KAKAO_DEBUG", it.toString()) },
            )

        // Wrapping deleteLikeShop in fromCallable defers the call until subscription, so it runs
        // on the io scheduler rather than the calling thread.
        compositeDisposable += Completable
            .fromCallable {
                shopUseCase
                    .deleteLikeShop()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onLikeShopDeleted,
                (Throwable::printStackTrace),
            )

        compositeDisposable += memberUseCase
            .deleteFriendMember()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(

                {
                    // The saved last-update time for the member list is removed only after the
                    // friend members were deleted successfully; on failure it stays.
                    rxSharedPreferences
                        .getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST)
                        .delete()
                },

                { error ->
                    error.printStackTrace()
                },

            )
    }


    /**
     * The first click fetches the token, maps it to a URL, caches it and emits it. Later clicks
     * emit the cached URL without calling the repository again. Until the first fetch finishes,
     * the cache stays null, so each click in that window starts its own fetch.
     */
    fun onOwnerSolutionClicked() {

        if (ownerSolutionTokenLiveData.value == null) {
            compositeDisposable += ownerSolutionUseCase.getOwnerSolutionTokenSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.convertToOwnerSolutionUrl() }
                .subscribe(

                    {
                        ownerSolutionTokenLiveData.postValue(it)
                        ownerSolutionTokenSubject.onNext(it)
                    },

                    { error ->
                        error.printStackTrace()
                    },

                )
        } else {
            // reuse the URL fetched earlier
            ownerSolutionTokenSubject.onNext(ownerSolutionTokenLiveData.value ?: return)
        }

    }

    fun onUserProfileToggleClicked() {
        // A null value counts as false, so repeated clicks alternate false, true, false.
        isUserProfileOpenedLiveData.value = !(isUserProfileOpenedLiveData.value ?: false)
    }

    fun updateHoleInOne() {
        compositeDisposable += settingUseCase
            .getHoleInOnePrizeStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { holeInOnePrizeLiveData.postValue(it.content) },
                { error ->
                    error.printStackTrace()
                },
            )
    }

    private fun onLikeShopDeleted() {}

    private fun onEventUrlNext(statement: Statement) {
        eventUrlLiveData.postValue(statement.content)
    }

    private fun onBannerTrackingCompleted() {}

    private fun onDisconnected() {}

    /**
     * Assigned with value because init observes this config on the main thread.
     */
    private fun onPointPrePaymentOpenNext(isOpen: Boolean) {
        pointPrePaymentOpenLiveData.value = isOpen
    }

    private fun onLogoutSucceeded() {
        Log.i("KAKAO_DEBUG", "로그아웃 성공. SDK에서 토큰 삭제 됨")
    }

    private fun onUserInfoUpdated(error: SendbirdException?) {}

    /**
     * The event URL is fetched only when the flag is true; a false flag leaves eventUrlLiveData as
     * it was.
     */
    private fun onEventOpenNext(isOpen: Boolean) {
        eventOpenLiveData.postValue(isOpen)
        if (isOpen) {
            loadEventUrl()
        }
    }

    /**
     * Assigned with value because init observes this config on the main thread.
     */
    private fun onFieldOpenNext(isOpen: Boolean) {
        fieldOpenLiveData.value = isOpen
    }

    /**
     * Uses postValue because this config is observed on an io thread.
     */
    private fun onScoreListV2OpenNext(isOpen: Boolean) {
        isScoreListV2OpenedLiveData.postValue(isOpen)
    }

    /**
     * Runs on the main thread for each emission of the TalriZo stream, replacing the count each
     * time; an empty list gives 0.
     */
    private fun onTalriZoCountNext(talriZoList: List<TalriZo>) {
        talriZoCountLiveData.value = talriZoList.size
    }

    private fun onProfileTopBannersNext(profileTopBanners: List<Banner>) {
        profileTopBannerLiveData.postValue(profileTopBanners)
    }

    /**
     * Runs after the property initializers above, so every LiveData exists before any subscription
     * writes to it. The six subscriptions start together in no fixed order. The three observed on
     * the main thread assign value, and the three observed on io use postValue.
     */
    init {

        isUserProfileOpenedLiveData.value = false

        compositeDisposable += settingUseCase
            .getOpenScoreV2Config()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onScoreListV2OpenNext,
                { error ->
                    error.printStackTrace()
                },
            )

        compositeDisposable += settingUseCase
            .getOpenProfileEventConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onEventOpenNext,
                { error ->
                    error.printStackTrace()
                },
            )

        compositeDisposable += settingUseCase
            .getBannerSingleByType("profile-top-v221011")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onProfileTopBannersNext,
                { error ->
                    error.printStackTrace()
                },
            )

        // Unlike the other sources here, this is a Flowable, so it can emit many times and the
        // count follows each emission.
        compositeDisposable += shopUseCase
            .getTalriZoFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onTalriZoCountNext,
                { error ->
                    error.printStackTrace()
                },
            )

        compositeDisposable += settingUseCase
            .getFieldConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onFieldOpenNext,
                { error ->
                    error.printStackTrace()
                },
            )

        compositeDisposable += settingUseCase
            .getPointPrePaymentConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onPointPrePaymentOpenNext,
                { error ->
                    error.printStackTrace()
                },
            )
    }

    /**
     * Called only from onEventOpenNext when the event flag is true.
     */
    private fun loadEventUrl() {
        compositeDisposable += settingUseCase
            .getInProfileAppEventUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onEventUrlNext,
                { error ->
                    error.printStackTrace()
                },
            )
    }

    /**
     * Posts the loaded instructor from an io thread; a failure is only printed and leaves
     * instructorLiveData unchanged.
     */
    private fun loadInstructorById(instructorId: Int) {

        compositeDisposable += lessonUseCase
            .getInstructorByInstructorId(instructorId, true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(

                { instructor ->
                    this.instructorLiveData.postValue(instructor)
                },

                { error ->
                    error.printStackTrace()
                },

            )

    }

    /**
     * Returns 0 when no id is stored, and loadInstructor treats 0 as having no instructor.
     */
    private fun readSavedInstructorId(): Int? =
        rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get()
}
