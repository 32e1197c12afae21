/*
 * Tracks whether the app is in the foreground or background from activity resume and pause
 * callbacks, and tells subscribed listeners when that changes. Both callbacks hand their work to
 * the same scheduler. A pause queues a background check delayed by 500 ms, and a later resume
 * cancels the scheduler's jobs, so moving between activities does not flip the state. The state
 * sits in an atomic reference and moves only by compare-and-set, so a broadcast fires only on a
 * real transition. With auto detection off, the state still changes but nothing is broadcast, and
 * isActive reports true.
 */
package app.broadcast

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.JobScheduler
import chat.main.AppState
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import logging.Logger

class AppStateManager(
    private val broadcaster: ListenerBroadcaster<BroadcastListener> = ListenerBroadcaster(false)
) :
    SubscriptionHost<BroadcastListener> by broadcaster,
    Application.ActivityLifecycleCallbacks {

    /**
     * Starts as BACKGROUND, so the first resume counts as a transition and broadcasts
     * onEnterForeground.
     */
    internal val appState = AtomicReference(AppState.BACKGROUND)
    private val scheduler = JobScheduler("a-st")
    private var autoBackgroundDetection = true

    internal fun setAutoBackgroundDetection(enable: Boolean) {
        autoBackgroundDetection = enable
    }

    /**
     * True whenever auto detection is off, whatever the state; with detection on, a BACKGROUND
     * state gives false.
     */
    internal fun isActive() = getAutoBackgroundDetection().not() || appState.get() == AppState.FOREGROUND
    internal fun getAutoBackgroundDetection() = autoBackgroundDetection

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        Logger.dev("onActivityResumed: ${activity.packageName}:${activity.localClassName}")

        scheduler.execute {
            onActivityResumedInternal()
        }
    }

    fun onActivityResumedInternal() {
        val onForeground = appState.get().toString()
        val offForeground = AppState.FOREGROUND.toString()
        Logger.dev("onActivityResumedInternal. current : $onForeground, set : $offForeground")
        // Succeeds only from BACKGROUND; resuming a second activity while already FOREGROUND
        // returns false, so no second foreground broadcast is sent.
        val state = appState.compareAndSet(AppState.BACKGROUND, AppState.FOREGROUND)
        // Drops any pending background check queued by a pause: pausing A and resuming B within
        // 500 ms leaves the state FOREGROUND.
        scheduler.cancelAllJobs()

        // The state has already changed at this point; only the broadcast is skipped.
        if (getAutoBackgroundDetection().not()) {
            Logger.dev("autoBackgroundDetection : ${getAutoBackgroundDetection()}")
            return
        }

        if (state) {
            broadcaster.broadcast { listener ->
                listener.onEnterForeground()
            }
        }
    }

    /**
     * Returns to BACKGROUND without any broadcast, so the next resume broadcasts onEnterForeground
     * again.
     */
    internal fun reset() {
        scheduler.cancelAllJobs()
        appState.set(AppState.BACKGROUND)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.dev("onActivityPaused: ${activity.packageName}:${activity.localClassName}")

        scheduler.execute {
            scheduleBackgroundCheck()
        }
    }

    // Moves to background only if no activity resumes within the delay
    private fun scheduleBackgroundCheck() {
        // Cancelling first means each pause restarts the 500 ms window instead of stacking checks.
        scheduler.cancelAllJobs()
        scheduler.schedule({
            applyBackgroundState()
        }, 500L, TimeUnit.MILLISECONDS)
    }

    private fun applyBackgroundState() {
        val onBackground = appState.get().toString()
        val offBackground = AppState.BACKGROUND.toString()
        Logger.dev("onActivityPausedInternal. current : $onBackground, set : $offBackground")
        // Succeeds only from FOREGROUND, so a second check that runs while already BACKGROUND
        // stays silent.
        val state = appState.compareAndSet(AppState.FOREGROUND, AppState.BACKGROUND)

        if (getAutoBackgroundDetection().not()) {
            Logger.dev("getAutoBackgroundDetection() : ${getAutoBackgroundDetection()}")
            return
        }

        if (state) {
            broadcaster.broadcast { listener ->
                listener.onEnterBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * These overrides forward straight to the broadcaster, the same as the interface delegation.
     */
    override fun subscribe(listener: BroadcastListener) = broadcaster.subscribe(listener)

    override fun subscribe(key: String, listener: BroadcastListener, isInternal: Boolean) =
        broadcaster.subscribe(key, listener, isInternal)

    override fun unsubscribe(listener: BroadcastListener) = broadcaster.unsubscribe(listener)

    override fun unsubscribe(key: String) = broadcaster.unsubscribe(key)
}
