/*
 * Backs a points screen. It fetches banners once at construction, loads member info and point
 * history in loadItem, and redeems a promotion code in onCreatePointButtonClicked. Banner, member
 * and history results are set into LiveData on the main thread, and their errors are only printed.
 * Code redemption reports through two PublishSubjects: progressSubject brackets the request with
 * true and then false, and createPointResultSubject carries a success flag with a message. Those
 * subjects emit on the io scheduler, so subscribers receive values off the main thread unless they
 * switch threads themselves.
 */
package com.melterio.quaberex.presentation.myPoint.viewModel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import repository.ShopUseCase
import repository.MemberUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.PointHistory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class MyPointViewModel(private val context: Context
                       , private val preference: SharedPreferences
                       , private val shopUseCase: ShopUseCase
                       , private val settingUseCase: AppConfigRepository
                       , private val memberUseCase: MemberUseCase) : BaseViewModel() {
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val createPointResultSubject = PublishSubject.create<Pair<Boolean, String>>()
    internal val bannerLiveData = MutableLiveData<List<Banner>>()
    internal val memberLiveData = MutableLiveData<Member>()
    internal val myPointHistoryLiveData = MutableLiveData<List<PointHistory>>()
    /**
     * Runs once per ViewModel instance, so the banner list is requested only at construction and
     * is not refreshed by loadItem.
     */
    init {
        //배너 불러오기
        compositeDisposable += settingUseCase.getBannerSingleByType("my-point-log")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            bannerLiveData.value = it
                        }, {
                    it.printStackTrace()
                }
                )
    }

    fun loadItem() {

        //회원정보 불러오기
        val apiKey = preference.getString(IntentExtras.PREF_QUABEREX_API_KEY,"")

        // Member info is requested only when a non-empty API key is stored. Point history below is
        // requested either way.
        if(!apiKey.isNullOrEmpty()){
            compositeDisposable += memberUseCase.getMemberInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                memberLiveData.value = it
                            }, {
                        it.printStackTrace()
                    }
                    )
        }

        compositeDisposable += memberUseCase.getPointHistorySingle(AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            myPointHistoryLiveData.value = it
                        }, {
                    it.printStackTrace()
                }
                )
    }


    fun onCreatePointButtonClicked(promotionCode: String){
        // Emitted before the request starts. Both the success and error paths later emit false, so
        // a progress indicator is always closed.
        progressSubject.onNext(true)
        compositeDisposable += memberUseCase.createPointSingle(promotionCode, AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        {
                            // Success means Message is exactly true, so a null Message counts as
                            // failure. When reason is null, no result is emitted and only progress
                            // is cleared.
                            it.reason?.let { reason ->
                                createPointResultSubject.onNext(Pair((it.Message == true), reason))
                            }
                            progressSubject.onNext(false)
                        }, {
                    // Every error, whatever its cause, is reported as a failure with this fixed
                    // message.
                    createPointResultSubject.onNext(Pair(false,"코드를 확인 해주세요!"))
                    progressSubject.onNext(false)
                }
                )
    }
}
