/*
 * Backs a profile settings screen. It loads the member from the repository, saves it locally and
 * shows it through memberLiveData, while init also streams the profile image and a stored area
 * preference into LiveData. Photo upload and delete each end by reloading the member, and saving
 * edits first checks the nickname and then patches the member. progressSubject is raised before
 * each request and lowered by the reload or patch callbacks, and toastSubject carries messages for
 * the user. Every subscription goes into compositeDisposable, so it is released together with the
 * view model.
 */
package com.melterio.quaberex.presentation.setting.viewModel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.UserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.MultipartBody
import app.repository.MemberRepository
import app.repository.PreferenceRepository
import repository.ShopRepository
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import io.reactivex.subjects.BehaviorSubject

/**
 * Every request goes through memberUseCase; profileUseCase only supplies the read-only
 * observables, and rxSharedPreferences only the stored area.
 */
class SettingViewModel constructor(private val applicationContext: Context,
                                   private val memberUseCase: MemberRepository,
                                   private val profileUseCase: PreferenceRepository,
                                   private val shopUseCase: ShopRepository,
                                   private val rxSharedPreferences: RxSharedPreferences) :
        BaseViewModel() {

    /**
     * Only loadMemberInfo writes this, with value on the main thread.
     */
    internal val memberLiveData = MutableLiveData<Member>()
    /**
     * A PublishSubject, so a message emitted while nothing is subscribed is lost; messages are
     * emitted from io threads.
     */
    internal val toastSubject = PublishSubject.create<String>()
    // Keeps the latest value for the screen's subscription, made on an io thread after
    // loadMemberInfo may have emitted.
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    /**
     * Filled only by loadRandomNickName, on an io thread, with no progress shown.
     */
    internal val nickNameSubject = PublishSubject.create<String>()
    /**
     * Written with postValue because its source is observed on an io thread.
     */
    internal val profileImageLiveData = MutableLiveData<String>()
    /**
     * Holds the parsed area preference, or an empty UserInfo when nothing usable is stored.
     */
    internal val areaListLiveData = MutableLiveData<UserInfo>()

    /**
     * Each getter calls the repository again on every read; nothing is cached in this class.
     */
    val kakaoNickNameObservable: Observable<String> get() = profileUseCase.getKakaoNickNameObservable()
    val quaberexStatementObservable: Observable<String> get() = profileUseCase.getQuaberexStatementObservable()
    val quaberexPublicObservable: Observable<Boolean> get() = profileUseCase.getQuaberexPublicObservable()
    val quaberexScorePublicObservable: Observable<Boolean> get() = profileUseCase.getQuaberexScorePublicObservable()
    val quaberexPhoneNumberObservable: Observable<String> get() = profileUseCase.getQuaberexPhoneNumberObservable()
    val quaberexPhoneNumberCertiObservable: Observable<Boolean> get() = profileUseCase.getQuaberexPhoneNumberCertiObservable()

    init {
        // Stays subscribed for the life of the view model; an error only prints its trace and ends
        // the stream.
        compositeDisposable += memberUseCase.getProfileImageObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    profileImageLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })
        // The preference observable emits the current value on subscribe and again on every change
        // to this key, so the area follows later writes.
        compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_AREA).asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    // RxJava carries no nulls, so a stored string that parses to null (never
                    // written, or "null") reads as no area.
                    Gson().fromJson(it, UserInfo::class.java) ?: UserInfo()
                }.subscribe({
                    areaListLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })
        // Runs after the subjects above exist, because Kotlin runs property initializers and init
        // blocks in declaration order.
        loadMemberInfo()
    }

    fun loadMemberInfo() {
        // The progress is cleared when the member info arrives or its request fails.
        progressSubject.onNext(true)
        // doOnSuccess runs on the io thread before the switch to main, so the local copy is saved
        // before memberLiveData changes.
        compositeDisposable += memberUseCase
                .getMemberInfo()
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    memberUseCase.setMemberInfoToLocal(it)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Set directly rather than posted, since this callback is on the main thread.
                    memberLiveData.value = it
                    progressSubject.onNext(false)
                }, {
                    it.printStackTrace()
                    progressSubject.onNext(false)
                })
    }

    fun loadRandomNickName() {
        // The result goes only to nickNameSubject; an error is just printed.
        compositeDisposable += memberUseCase.getInitialNickName()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    nickNameSubject.onNext(it)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Shows progress here, and the loadMemberInfo call in either callback lowers it again.
     */
    fun onImageDeleted() {
        progressSubject.onNext(true)
        compositeDisposable += memberUseCase.deleteUserProfilePhoto()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Success and failure both reload the member, and that reload clears the
                    // progress.
                    loadMemberInfo()
                }, {
                    toastSubject.onNext("이미지 삭제를 실패하였습니다.")
                    loadMemberInfo()
                })
    }

    /**
     * The multipart part is built on the calling thread while the arguments are evaluated; only
     * the upload itself runs on io.
     */
    fun onImageSelected(uri: Uri) {
        //이미지 업로드
        progressSubject.onNext(true)
        compositeDisposable += memberUseCase
                .uploadUserProfilePhoto(AppUtils.getMultiPartByFile(applicationContext, uri).first as MultipartBody.Part)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    loadMemberInfo()
                }, {
                    toastSubject.onNext("이미지 업로드를 실패하였습니다.")
                    loadMemberInfo()
                })
    }

    fun submitCurrentData(
            phoneNumber: String? = null,
            nickName: String? = null,
            publicYn: Boolean? = null,
            scorePublicYn: Boolean? = null,
            intro: String? = null,
            kakaoNickName: String? = null,
            quaberexPhoneNumber: String? = null) {
        progressSubject.onNext(true)
        // A null nickName is sent to the check as an empty string.
        compositeDisposable += memberUseCase
                .postCheckUserNickNameSingle(nickName ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Only a message equal to true lets the patch go ahead; false or null takes
                    // the else branch.
                    if(it.message == true){
                        patchMemberInfo(phoneNumber,
                                nickName,
                                publicYn,
                                scorePublicYn,
                                intro,
                                kakaoNickName,
                                quaberexPhoneNumber)
                    }else{
                        // Shows the server's reason when present, otherwise a default warning, and
                        // ends the progress because no patch follows.
                        toastSubject.onNext(it.reason ?: "닉네임에 부적절한 단어가 있는지 확인해주세요")
                        progressSubject.onNext(false)
                    }
                }, {
                    // An error in the check itself does not block saving: the patch still runs,
                    // and its callbacks clear the progress.
                    patchMemberInfo(phoneNumber,
                            nickName,
                            publicYn,
                            scorePublicYn,
                            intro,
                            kakaoNickName,
                            quaberexPhoneNumber)
                })
    }

    /**
     * Called only from submitCurrentData, which has already raised the progress; both outcomes
     * here lower it.
     */
    private fun patchMemberInfo(
            phoneNumber: String?,
            nickName: String?,
            publicYn: Boolean?,
            scorePublicYn: Boolean?,
            intro: String?,
            kakaoNickName: String?,
            quaberexPhoneNumber: String?) {
        // Only the fields this screen edits are filled in; every other field stays null. The
        // screen hands over name, nickname, public flags, score, statement and birthday in the
        // order of these parameters.
        compositeDisposable += memberUseCase
                .patchMemberInfo(nickName = nickName,
                        name = phoneNumber,
                        birthDay = quaberexPhoneNumber,
                        bio = kakaoNickName,
                        score = intro,
                        isPublic = publicYn,
                        isScorePublic = scorePublicYn)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ member ->
                    memberUseCase.setMemberInfoToLocal(member)
                    // On success the returned member is saved locally, but memberLiveData is not
                    // updated; only loadMemberInfo refreshes it.
                    toastSubject.onNext("프로필 변경이 완료 되었습니다.")
                    progressSubject.onNext(false)
                }, {
                    it.printStackTrace()
                    // On failure nothing is saved locally, so the stored member and memberLiveData
                    // keep their earlier values.
                    toastSubject.onNext("프로필 변경을 실패하였습니다.")
                    progressSubject.onNext(false)
                })
    }

}
