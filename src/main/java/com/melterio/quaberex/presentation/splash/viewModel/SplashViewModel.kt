/*
 * Runs the splash screen's startup work. Construction starts a main-menu fetch, stores a fresh
 * session id, starts a one-second timer and loads and caches a splash banner. The screen then
 * calls loadTermsData, loadUserData and updateRemoteConfig, and watches the subjects and
 * bannerLiveData. updateRemoteConfig leads to two paths: a banner-delay timer that forwards stored
 * link data to analytics and then emits true on timerSubject, and a week-days update whose
 * analytics configuration ends by emitting true on kakaoLinkSubject. Every subscription is added
 * to the inherited compositeDisposable.
 */
package com.melterio.quaberex.presentation.splash.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import java.util.UUID
import java.util.concurrent.TimeUnit
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.LoginRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toVarargArray

class SplashViewModel(
    private val context: Context,
    private val userUseCase: LoginRepository,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    /**
     * BehaviorSubjects replay their latest value, so the screen still gets the terms, login and
     * kakaoLink results if it subscribes after they were emitted.
     */
    internal val agreeTermsSubject  = BehaviorSubject.create<Boolean>()
    internal val userLoginSubject   = BehaviorSubject.create<Boolean>()
    internal val kakaoLinkSubject   = BehaviorSubject.create<Boolean>()
    internal val bannerLiveData     = MutableLiveData<Banner>()
    /**
     * A PublishSubject drops any emission made before the screen subscribes. It gets false from
     * the one-second timer and true after the banner delay and the link-data handling.
     */
    internal val timerSubject       = PublishSubject.create<Boolean>()

    init {
        compositeDisposable += settingUseCase.getMainMenuV2()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Log.d("MainMenuV2", it.toString())
            },{
                it.printStackTrace()
            })
        // A new session id is stored every time the splash screen starts
        rxSharedPreferences
            .getString(IntentExtras.PREF_QUABEREX_SESSION_ID)
            .set("android-${UUID.randomUUID()}")
        // This false emission depends only on construction time, not on remote config.
        compositeDisposable += Single.timer(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({timerSubject.onNext(false)}, {it.printStackTrace()})
        compositeDisposable += settingUseCase
            .getSplashBannerFromPref()
            // Subscribed at once, before the banner request below starts: the preference is read first and
            // its change listener registered after, so a banner stored in between would never arrive.
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is used because this callback runs on an io thread rather than the
                // main thread.
                bannerLiveData.postValue(it)
            },{it.printStackTrace()})

        compositeDisposable += settingUseCase.getBannerSingleByType("splash-230621")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Without a banner from the server a mock banner is cached instead
                val banner = it.getOrNull(0) ?: Banner(true)
                // The banner is stored even when it is a mock, so the preference subscription
                // above can deliver a banner in either case.
                settingUseCase.saveSplashBannerToPref(banner)
                // Only banners that came from the server are logged as viewed.
                if(!banner.isMock){
                    logBannerViewEvent(
                        "banner_view",
                        "splash",
                        banner.name.toString(),
                        banner.id
                    )
                }
            },{it.printStackTrace()})
    }

    // Forwards stored OneLink data to analytics when its campaign is in the filter list,
    // then releases the splash timer
    private fun sendOnelinkMixpanelLog(){
        // Holds a JSON object string, or null or empty when there is nothing to forward.
        val strMap = rxSharedPreferences
            .getString(IntentExtras.PREF_ONELINK_TO_MIXPANEL_EVENT_LOG_DATA)
            .get()
        // With no stored data, analytics is skipped and only the timer emission at the end runs.
        if(strMap!=null && strMap.isNotEmpty()){
            // blockingGet holds the current io thread until the filter list arrives.
            val campaignList = settingUseCase
                .getInAppOnelinkToMixpanelCampaignFilterList().blockingGet()
            var logMap:MutableMap<Any?,Any?>? = null
            try{
                // Invalid JSON leaves logMap null. No event is logged, but the preference is still
                // cleared below.
                logMap = Gson().fromJson(strMap,Map::class.java).toMutableMap()
            }catch (e:Exception){}
            logMap?.get("campaign")?.toString()
                ?.let {campaign ->
                    if(campaign!=null&&campaignList.contains(campaign)){
                        val logParams = mutableMapOf<String,String>().apply {
                            logMap?.forEach {
                                // Keys and values are turned into strings. Gson reads JSON numbers
                                // in a Map as Double, so 3 is sent as "3.0".
                                put(it.key.toString(),it.value.toString())
                            }
                        }
                        AnalyticsTracker.logEvent(context,"app_open_onelink",*logParams.toVarargArray())
                    }
                }
            // Writing an empty string means a later launch finds nothing and skips this step.
            rxSharedPreferences.getString(IntentExtras.PREF_ONELINK_TO_MIXPANEL_EVENT_LOG_DATA).set("")
        }
        // Emitted whether or not an event was logged.
        timerSubject.onNext(true)
    }



    /**
     * delay is in milliseconds. When the timer fires, the link data is handled and then
     * timerSubject emits.
     */
    private fun scheduleTimer(delay:Int) {
        compositeDisposable += Single
            .timer(delay.toLong(),TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ sendOnelinkMixpanelLog()},{it.printStackTrace()})
    }

    private fun checkInAppConfigs(){
        // zip waits for all five configs. If any one fails, the whole result fails and none of the
        // settings below are applied.
        compositeDisposable += Singles.zip(
            settingUseCase.getInAppBlockedAmplitudeEventListConfig(),
            settingUseCase.getInAppBlockedFirebaseEventListConfig(),
            settingUseCase.getInAppBlockedMixpanelEventListConfig(),
            settingUseCase.getInAppAmplitudeConfig(),
            settingUseCase.getInAppMixpanelConfig()
        ) {t1,t2,t3,t4,t5->
            // Blocked event lists first, then the two enable flags
            Pair(
                Triple(t1,t2,t3),
                Pair(t4,t5)
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // The fourth and fifth results are the two enable flags.
                AnalyticsTracker.setConfig(it.second.first,it.second.second)
                AnalyticsTracker.setBlockedEventList(it.first.first,it.first.second,it.first.third)
                // The error path also emits true, so the screen gets a kakaoLink result on either
                // outcome.
                kakaoLinkSubject.onNext(true)
            }, { kakaoLinkSubject.onNext(true) })
    }

    private fun loadSplashBannerDelay(){
        // If the delay config cannot be read, a 3000 ms delay is used.
        compositeDisposable += settingUseCase.getInAppSplashBannerDelayTimeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({scheduleTimer(it)},{scheduleTimer(3000)})
    }

    private fun updateWeekDaysAndConfig(){
        // The analytics configs are read only after the week-days update finishes, whether it
        // succeeds or fails.
        compositeDisposable += settingUseCase.updateWeekDays()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { checkInAppConfigs() },
                { checkInAppConfigs() }
            )
    }

    fun getNeedUpdate(version: String): Single<String> {
        // No observeOn is applied, so the caller chooses the thread for the result.
        return settingUseCase.getNeedUpdateSingle(version)
            .subscribeOn(Schedulers.io())
            .map {
                // Any message other than "force_update", including an empty one, maps to
                // UPDATE_NO_NEED.
                if (it.message == "force_update") IntentExtras.UPDATE_FORCE else IntentExtras.UPDATE_NO_NEED
            }
    }

    fun loadTermsData(){
        // On error the stack trace is printed and agreeTermsSubject does not emit.
        compositeDisposable += userUseCase.isCheckTerms()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({agreeTermsSubject.onNext(it)},{it.printStackTrace()})
    }

    fun loadUserData() {
        compositeDisposable += userUseCase.isLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // On error below, userLoginSubject does not emit.
                userLoginSubject.onNext(it)
            },{
                it.printStackTrace()
            })
    }

    fun updateRemoteConfig(){
        compositeDisposable += settingUseCase.updateRemoteConfigList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Both steps run after the remote config update, whether it succeeds or fails,
                // so timerSubject and kakaoLinkSubject still emit.
                loadSplashBannerDelay()
                updateWeekDaysAndConfig()
            }, {
                it.printStackTrace()
                loadSplashBannerDelay()
                updateWeekDaysAndConfig()
            })
    }

}
