/*
 * Base ViewModel that collects RxJava subscriptions in one CompositeDisposable and sends analytics
 * events through an injected tracker. Banner click and view events first read a remote config flag
 * on the io scheduler, and only a true flag leads on to sendEvent. View events must also pass
 * AmpLogger.needLogToQuaberex. Each successful post is echoed to Logcat, and errors are printed,
 * never rethrown.
 */
package com.melterio.quaberex.common

import android.util.Log
import androidx.lifecycle.ViewModel
import app.quaberex.util.AmpLogger
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.QuaberexEventTracker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent
import io.reactivex.schedulers.Schedulers

open class BaseViewModel : ViewModel() {

    /**
     * Both are resolved from Koin when the object is built, so a Koin context must already be
     * started before any subclass is created.
     */
    private val quaberexEventApi: QuaberexEventTracker = KoinJavaComponent.get<QuaberexEventTracker>(QuaberexEventTracker::class.java)
    private val logConfigService: AppConfigRepository = KoinJavaComponent.get<AppConfigRepository>(AppConfigRepository::class.java)
    internal val compositeDisposable = CompositeDisposable()


    override fun onCleared() {
        super.onCleared()
        // clear() disposes pending config lookups and event posts, but the container stays usable
        // afterwards.
        compositeDisposable.clear()
    }

    internal operator fun plusAssign(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * 含有是否判斷是否pass到信鴿後台的邏輯在內，不需要在做瞬間判斷是否要發送信鴿後台事件
     */
    fun logBannerClickEvent(
        eventName: String, bannerType: String, bannerName: String, id: Int,
    ) {
        // The id is always sent with click events, even when it is zero.
        sendQuaberexEventIfEnabled(eventName, "type" to bannerType, "name" to bannerName, "id" to id)
    }

    /**
     * 內含需要pass到信鴿的邏輯
     * 也包含判斷是否要發送信鴿後台事件
     */
    fun logBannerViewEvent(
        eventName: String,
        bannerType: String,
        bannerName: String,
        id: Int = 0,
    ) {
        // View events must pass AmpLogger.needLogToQuaberex before the config check. Click events
        // skip this filter.
        if (AmpLogger.needLogToQuaberex(eventName, bannerType, bannerName)) {
            // When the caller leaves id out, the default of 0 is sent.
            sendQuaberexEventIfEnabled(eventName, "type" to bannerType, "name" to bannerName, "id" to id)
        }
    }

    fun sendEvent(eventName: String, vararg pairs: Pair<String, Any>) {
        compositeDisposable += quaberexEventApi.postQuaberexEventCompletable(eventName, *pairs).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
            logEventDebug(eventName, pairs)
        }, {
            it.printStackTrace()
        })
    }

    private fun sendQuaberexEventIfEnabled(eventName: String, vararg pair: Pair<String, Any>) {
        compositeDisposable += logConfigService.getInAppSendQuaberexEventLogConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { isEnabled ->
                    if (isEnabled) {
                        // This nested subscription is added to the same composite, so onCleared
                        // can cancel it too.
                        sendEvent(eventName, *pair)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    private fun logEventDebug(eventName: String, pair: Array<out Pair<String, Any>>) {
        // For example, event "banner_view" with type A, name B and id 3 logs "banner_view : type A
        // name B id 3".
        Log.d("SEND_QUABEREX_EVENT_DEBUG", "$eventName : ${pair.joinToString(" ") { (key, value) -> "$key $value" }}")
    }
}
