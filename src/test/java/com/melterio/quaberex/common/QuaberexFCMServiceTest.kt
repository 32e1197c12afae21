/*
 * Feeds hand-built FCM messages straight into QuaberexFCMService.onMessageReceived and checks what
 * reaches the notification manager through Robolectric's shadow. push builds a RemoteMessage from
 * a Bundle holding a fixed title, a body and the given data pairs. The tests then read each posted
 * notification's channel and title, and the intent saved in its content PendingIntent. Only the
 * swing-analysis test starts the API server and signs in, because it goes on to open
 * ContainerActivity with that intent. Koin's global context is stopped after every test.
 */
package com.melterio.quaberex.common

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.NotificationRepository
import com.google.firebase.messaging.RemoteMessage
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class QuaberexFCMServiceTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * These are getters, not stored values: each read fetches the current application and
     * notification list, so a read made after onMessageReceived sees what it posted.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A server push as FCM delivers it: data plus a notification title and body. */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        // RemoteMessage reads its notification part from the gcm.n. keys, and gcm.n.e set to "1"
        // marks that part as present.
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "오늘의 할인")
        putString("gcm.n.body", "강남 스크린골프 30%")
        // The data pairs are put last, so a pair whose key matches one of the fixed entries above
        // would replace that entry.
        data.forEach { (k, v) -> putString(k, v) }
    })

    @Test
    fun shopPushIsStoredAndPostsANotificationThatOpensTheShop() {
        // setupService creates the service and runs its onCreate. onMessageReceived is then called
        // directly on this thread, so the notification must be posted by the time it returns.
        val service = Robolectric.setupService(QuaberexFCMService::class.java)
        service.onMessageReceived(push(IntentExtras.FLAG_FCM_TYPE to IntentExtras.FLAG_FCM_SHOP, IntentExtras.FLAG_FCM_VALUE to "S100"))

        assertEquals(1, notifications.size)
        val notification = notifications[0]
        assertEquals("QuaberexChannel", notification.channelId)
        assertEquals("오늘의 할인", notification.extras.getCharSequence("android.title").toString())
        // savedIntent is the intent the content PendingIntent was made from. It names
        // ContainerActivity and carries the push's type, value and title as extras, which lets the
        // container route the tap.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", opened.component!!.className)
        assertEquals(IntentExtras.FLAG_FCM_SHOP, opened.getStringExtra(IntentExtras.FLAG_FCM_TYPE))
        assertEquals("S100", opened.getStringExtra(IntentExtras.FLAG_FCM_VALUE))
        assertEquals("오늘의 할인", opened.getStringExtra(IntentExtras.FLAG_FCM_TITLE))

        // kept for the notification list
        val stored = GlobalContext.get().get<NotificationRepository>()
        // The notification is stored off the main thread. The test therefore polls the
        // repository's stream, taking its current first list at each look, until an entry with
        // value S100 appears.
        waitFor("the stored notification") { stored.getNotifications().blockingFirst().any { it.value == "S100" } }
    }

    @Test
    fun chatPushOpensItsChannel() {
        val service = Robolectric.setupService(QuaberexFCMService::class.java)
        // A chat push has no FLAG_FCM_TYPE. Its sendbird JSON names the channel, which the
        // notification must carry as type FLAG_FCM_CHANNEL with value join_42, on the chat
        // channel.
        service.onMessageReceived(push("sendbird" to """{"channel": {"channel_url": "join_42"}, "sender": {"name": "Kim"}}""",
            "message" to "See you at 7"))

        val notification = notifications.single()
        assertEquals("QuaberexChatChannel", notification.channelId)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(IntentExtras.FLAG_FCM_CHANNEL, opened.getStringExtra(IntentExtras.FLAG_FCM_TYPE))
        assertEquals("join_42", opened.getStringExtra(IntentExtras.FLAG_FCM_VALUE))
    }

    @Test
    fun tappedSwingAnalysisPushOpensThatAnalysis() {
        val server = startApi()
        try {
            // Installed before the container starts. AppsFlyer's JVM-only failures are dropped,
            // while every other uncaught exception still reaches the handler that was set when the
            // app started.
            dropAppsFlyerFailures()
            // Signed in only after the server has started, because signIn calls the API at the
            // base URLs that startApi set.
            signIn()
            val service = Robolectric.setupService(QuaberexFCMService::class.java)
            service.onMessageReceived(push(IntentExtras.FLAG_FCM_TYPE to IntentExtras.FLAG_FCM_SWING_ANALYSIS, IntentExtras.FLAG_FCM_VALUE to "12"))
            val opened = shadowOf(notifications.single().contentIntent).savedIntent
            Robolectric.buildActivity(ContainerActivity::class.java, opened).setup().use { controller ->
                var next: android.content.Intent? = null
                waitFor("the swing analysis") {
                    // Each look first idles 100 ms of looper time so the container's delayed work
                    // can run. It then drains the started intents, since other screens may be
                    // started before the detail screen, and keeps the first whose class ends with
                    // .SwingAnalysisDetailActivity.
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                    generateSequence { shadowOf(controller.get()).nextStartedActivity }.firstOrNull {
                        it.component?.className?.endsWith(".SwingAnalysisDetailActivity") == true }?.also { next = it } != null
                }
                // A missing extra reads as the default 0, so a detail screen opened without the id
                // fails here.
                assertEquals(12, next!!.getIntExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, 0))
            }
        } finally { server.stop() }
    }

    @Test
    fun memberWhoDeclinedAdvertisingGetsNoServerPush() {
        // With the advertising agreement stored as false, a shop push from the server must post
        // nothing at all.
        PreferenceHelper.setPreferenceBoolean(app, IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO, false)
        val service = Robolectric.setupService(QuaberexFCMService::class.java)
        service.onMessageReceived(push(IntentExtras.FLAG_FCM_TYPE to IntentExtras.FLAG_FCM_SHOP, IntentExtras.FLAG_FCM_VALUE to "S100"))
        assertTrue(notifications.isEmpty())
    }
}
