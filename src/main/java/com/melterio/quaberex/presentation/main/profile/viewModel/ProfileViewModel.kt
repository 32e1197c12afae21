/*
 * A view model for a profile screen that, once built, starts several config, banner, shop and
 * pass-subscription requests and sends each result into its own LiveData. Results observed on a
 * background thread are delivered with postValue, and those observed on the main thread are
 * assigned through value. Later calls from the screen load the member, instructor, recent book
 * shops and hole-in-one text, refresh the cached pass status, and fetch an owner-solution URL once
 * before replaying it. Shared preferences hold the state that ties these calls together: the API
 * key gates loadProfile, the instructor id drives loadInstructor, and logOut clears the
 * credentials.
 */
package com.melterio.quaberex.presentation.main.profile.viewModel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.query.UserUpdateParams
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.QuaberexPassRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.MemberRepository
import app.repository.OwnerSolutionRepository
import app.repository.PreferenceRepository
import app.repository.TrackingRepository
import app.response.ChatFacade as SendbirdChat
import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.Member
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx.rx
import io.reactivex.subjects.BehaviorSubject

/**
 * Two parameters share the QuaberexPassRepository type: passUseCase feeds only the cache write in
 * init, and quaberexPassUseCase feeds both the live subscription stream and updateSubscribe.
 */
class ProfileViewModel(
    private val context: Context,
    private val preference: SharedPreferences,
    private val profileUseCase: PreferenceRepository,
    private val settingUseCase : AppConfigRepository,
    private val statUseCase: TrackingRepository,
    private val memberUseCase : MemberRepository,
    private val bookUseCase : BookRepository,
    private val shopUseCase : QuaberexRepository,
    private val lessonUseCase : LessonUseCase,
    private val ownerSolutionUseCase: OwnerSolutionRepository,
    private val passUseCase : QuaberexPassRepository,
    private val rxSharedPreferences: RxSharedPreferences,
    private val quaberexPassUseCase: QuaberexPassRepository,
) : BaseViewModel(){

    /**
     * These four only forward the preference-backed observables from profileUseCase, and the view
     * model keeps no copy of their values.
     */
    fun getKakaoIdObservable() : Observable<String> = profileUseCase.getKakaoIdObservable()
    fun getKakaoNickNameObservable() : Observable<String> = profileUseCase.getKakaoNickNameObservable()
    fun getKakaoProfileImageObservable() : Observable<String> = profileUseCase.getKakaoProfileImageObservable()
    fun getQuaberexApiKeyObservable() : Observable<String> = profileUseCase.getQuaberexApiKeyObservable()

    internal val profileTopBannerLiveData = MutableLiveData<List<Banner>>()
    internal val memberLiveData = MutableLiveData<Member>()
    internal val talriZoCountLiveData = MutableLiveData<Int>()
    internal val fieldOpenLiveData = MutableLiveData<Boolean>()
    internal val pointPrePaymentOpenLiveData =  MutableLiveData<Boolean>()
    internal val eventOpenLiveData = MutableLiveData<Boolean>()
    internal val eventUrlLiveData = MutableLiveData<String>()
    internal val instructorLiveData = MutableLiveData<Instructor>()
    /**
     * Holds the owner-solution URL after the first successful fetch, so onOwnerSolutionClicked can
     * tell a first click from a repeat; it is private because the screen receives the URL through
     * the subject below.
     */
    private val ownerSolutionTokenLiveData = MutableLiveData<String>()
    /**
     * As a BehaviorSubject it replays the latest URL to any observer that subscribes after the
     * emission.
     */
    internal val ownerSolutionTokenSubject = BehaviorSubject.create<String>()
    internal val holeInOnePrizeLiveData = MutableLiveData<String>()
    internal val recentBookShopListLiveData = MutableLiveData<List<Book>>()
    internal val subscribeInfoDataLiveData = MutableLiveData<QuaberexPassSubscribeInfoData>()
    internal val drivingRangeMinPriceLiveData = MutableLiveData<String>()
    internal val isScoreListV2OpenedLiveData = MutableLiveData<Boolean>()

    /**
     * Nine subscriptions start here, at construction time, and each is added to
     * compositeDisposable. Each error handler only prints the stack trace, so when a request fails
     * its LiveData keeps no value rather than receiving a default.
     */
    init{
        compositeDisposable +=
            settingUseCase.getOpenScoreV2Config()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    isScoreListV2OpenedLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            settingUseCase.getDrivingRangeMinPriceConfigByString()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    drivingRangeMinPriceLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })

        // Nothing here updates a LiveData, because the result goes only into preferences, where
        // other screens can read it.
        compositeDisposable +=
            passUseCase.getQuaberexPassSubscribeInfoSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    // Caches the pass subscription info as a JSON string under
                    // PREF_QUABEREX_PASS_SUBSCRIBE_STATUS. updateSubscribe writes the same key.
                    rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS).set(Gson().toJson(it).toString())
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            settingUseCase.getOpenProfileEventConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    eventOpenLiveData.postValue(it)
                    // eventOpenLiveData is posted before the URL request starts, so observers may
                    // see the flag before eventUrlLiveData has a value; when the flag is false, no
                    // URL is ever loaded.
                    if(it){
                        loadEventUrl()
                    }
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            settingUseCase.getBannerSingleByType("profile-top-v221011")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    profileTopBannerLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            shopUseCase.getTalriZoFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    // Only the size of each emitted list is kept, and every new emission replaces
                    // the count; for example, an emission of three shops sets 3, and a later empty
                    // list sets 0.
                    talriZoCountLiveData.value = it.size
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            settingUseCase.getFieldConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    fieldOpenLiveData.value = it
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            settingUseCase.getPointPrePaymentConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    pointPrePaymentOpenLiveData.value = it
                }, {
                    it.printStackTrace()
                })

        // This is an Observable and not a Single, so later changes to the subscription keep
        // reaching subscribeInfoDataLiveData, and each one is also written to the debug log.
        compositeDisposable +=
            quaberexPassUseCase.getKimcaddePassSubscribeInfoObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    Log.d("CURRENT_PASS_DEBUG", it.toString())
                    subscribeInfoDataLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })

    }

    /**
     * A fire-and-forget tracking call: success is ignored, and failure is only printed.
     */
    fun bannerClicked(id : String){
        compositeDisposable += statUseCase.sendBannerTracking(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe( {
            },{
                it.printStackTrace()
            })
    }

    /**
     * Called only from the event-config subscription in init, and only when that config is true.
     */
    private fun loadEventUrl(){
        compositeDisposable +=
            settingUseCase.getInProfileAppEventUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    eventUrlLiveData.postValue(it.content)
                },{
                    it.printStackTrace()
                })
    }

    /**
     * The preference read is wrapped in Single.fromCallable so it runs on the io scheduler; when
     * the key is missing, the default of 0 sends it down the empty-instructor branch.
     */
    fun loadInstructor(){

        compositeDisposable +=
            Single.fromCallable { rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get() }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    if(it != 0){
                        loadInstructorById(it!!)
                    }else{
                        // An id of 0 means no instructor is linked, so an empty instructor is posted
                        instructorLiveData.postValue(Instructor())
                    }
                },{
                    it.printStackTrace()
                })
    }

    /**
     * The instructor returned for the id is posted as is, and a failure leaves instructorLiveData
     * at whatever value it already had.
     */
    private fun loadInstructorById(instructorId : Int){
        compositeDisposable +=
            lessonUseCase.getInstructorByInstructorId(instructorId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    instructorLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Does nothing unless an API key is stored, so after logOut sets the key to an empty string,
     * calls to this method start no requests. The member is set on the main thread, while the
     * recent book list is posted from io.
     */
    fun loadProfile(){
        val apiKey = preference.getString(IntentExtras.PREF_QUABEREX_API_KEY, "")
        if(!apiKey.isNullOrEmpty()){
            compositeDisposable +=
                memberUseCase.getMemberInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    memberLiveData.value = it
                }, {
                    it.printStackTrace()
                })

            compositeDisposable +=
                bookUseCase.getRecentBookShopListSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe( {
                        recentBookShopListLiveData.postValue(it)
                    }, {
                        it.printStackTrace()
                    })

            // The chat user's nickname and profile image come from AgmGlobal's values for this
            // context, and the completion callback is left empty, so the outcome of the update is
            // not checked.
            val params = UserUpdateParams()
            params.nickname = AgmGlobal.getNickname(context)
            params.profileImageUrl = AgmGlobal.getProfileImage(context)
            SendbirdChat.updateCurrentUserInfo(params) {
            }
        }
    }

    /**
     * The chat disconnect, the instructor reset and the credential clearing all start
     * synchronously before the three asynchronous cleanups below. Those cleanups are the Kakao SDK
     * logout, deleting liked shops and deleting friend members, and they run independently, so one
     * failing does not stop the others.
     */
    fun logOut(){
        SendbirdChat.disconnect {
        }
        instructorLiveData.postValue(Instructor())
        // The API key and member id go at once, as the login screen's logout clears them.
        rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_API_KEY).set("")
        rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_ID).set("")
        // The Kakao result is only logged: success at info level and failure at error level.
        compositeDisposable +=
            UserApiClient
                .rx
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    Log.i("KAKAO_DEBUG", "로그아웃 성공. SDK에서 토큰 삭제 됨")
                }, {
                    Log.e("KAKAO_DEBUG", it.toString())
                })

        compositeDisposable +=
            Completable.fromCallable {
                // Wrapped in Completable.fromCallable so the deletion runs on the io scheduler
                // rather than on the caller's thread.
                shopUseCase.deleteLikeShop()
            }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                }, {
                    it.printStackTrace()
                })

        compositeDisposable +=
            memberUseCase.deleteFriendMember()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    // The member-list timestamp is deleted only after the friend members are
                    // removed, so if that deletion fails, the timestamp stays.
                    rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST).delete()
                }, {
                    it.printStackTrace()
                })
    }

    fun onOwnerSolutionClicked(){
        // The check reads the cached URL, which is set through postValue only after a fetch
        // succeeds; until then, every click starts a new request.
        if(ownerSolutionTokenLiveData.value == null) {
            compositeDisposable +=
                ownerSolutionUseCase.getOwnerSolutionTokenSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        // Each token is turned into a URL before caching, so the LiveData and the
                        // subject only ever carry the converted URL.
                        it.convertToOwnerSolutionUrl()
                    }
                    .subscribe({
                        ownerSolutionTokenLiveData.postValue(it)
                        ownerSolutionTokenSubject.onNext(it)
                    }, {
                        it.printStackTrace()
                    })
        }else{
            // The URL was fetched before, so it is emitted again without a new request
            ownerSolutionTokenLiveData.value?.let(ownerSolutionTokenSubject::onNext)
        }
    }

    /**
     * Only the content field of the statement is posted, and a failure leaves the previous text in
     * place.
     */
    fun updateHoleInOne(){
        compositeDisposable +=
            settingUseCase.getHoleInOnePrizeStatement()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    holeInOnePrizeLiveData.postValue(it.content)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Repeats the cache write from init through quaberexPassUseCase, overwriting
     * PREF_QUABEREX_PASS_SUBSCRIBE_STATUS with fresh JSON; subscribeInfoDataLiveData is not
     * touched here.
     */
    fun updateSubscribe(){
        compositeDisposable +=
            quaberexPassUseCase.getQuaberexPassSubscribeInfoSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( {
                    rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS).set(Gson().toJson(it).toString())
                }, {
                    it.printStackTrace()
                })
    }
}
