/*
 * Receives push messages and token refreshes, stores a record of each shown-type message and posts
 * a system notification for it. When a message arrives, a background Rx chain saves a Notification
 * built by createNotificationData while the main path creates both channels and picks a layout:
 * chat payloads carrying a "sendbird" entry go to the chat channel, and everything else goes to
 * the general channel. Token refreshes are forwarded to three receivers. Subscriptions share one
 * CompositeDisposable, which is cleared when the service is destroyed.
 */
package com.melterio.quaberex.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.response.ChatFacade
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.notification.Notification
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import app.repository.MemberRepository
import app.repository.NotificationRepository
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

class QuaberexFCMService : FirebaseMessagingService() {
    /**
     * Holds the insert and token-upload subscriptions so that onDestroy can cancel any that are
     * still running.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    val memberUseCase: MemberRepository by inject()

    val notificationUseCase: NotificationRepository by inject()

    val sharedPreferences: SharedPreferences by inject()

    override fun onDestroy() {
        // Clearing before super disposes pending work, so a save or upload that has not finished
        // is dropped.
        disposables.clear()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d("PUSH_DEBUG", "onMessageReceived $remoteMessage")

        // AppsFlyer uninstall-tracking messages are not shown
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            return
        }

        // Storage runs on an io thread independently of the display code below, so a failed insert
        // only prints a stack trace and the notification is still shown.
        disposables += Single.fromCallable {
            createNotificationData(remoteMessage)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ notification ->
                notificationUseCase.insertNotification(notification)
            }, Throwable::printStackTrace)

        val systemService = getSystemService(NOTIFICATION_SERVICE)

        val notificationManager = systemService as NotificationManager

        // Both channels are created on every message, so either one exists before any notify call
        // uses its id.
        val channel = NotificationChannel(
            "QuaberexChannel",
            "페어웨이 일반 알림",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            setShowBadge(true)
        }

        val chatChannel = NotificationChannel(
            "QuaberexChatChannel",
            "페어웨이 조인 알림",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            setShowBadge(true)
        }

        notificationManager.createNotificationChannel(channel)
        notificationManager.createNotificationChannel(chatChannel)

        // Missing data keys fall back to defaults, so the activity always receives every extra.
        // For example, a message without a type key is opened as FLAG_FCM_APP.
        val intent = Intent(this, ContainerActivity::class.java)
            .apply {
                putExtra(IntentExtras.FLAG_FCM_URL_TITLE, remoteMessage.data[IntentExtras.FLAG_FCM_URL_TITLE] ?: "")
                putExtra(IntentExtras.FLAG_FCM_TYPE, remoteMessage.data[IntentExtras.FLAG_FCM_TYPE] ?: IntentExtras.FLAG_FCM_APP)
                putExtra(IntentExtras.FLAG_FCM_VALUE, remoteMessage.data[IntentExtras.FLAG_FCM_VALUE] ?: "")

                putExtra(IntentExtras.FLAG_FCM_NOTI_TYPE, remoteMessage.data[IntentExtras.FLAG_FCM_NOTI_TYPE] ?: "")
                putExtra(IntentExtras.FLAG_FCM_TITLE, remoteMessage.notification?.title ?: "")
                putExtra(IntentExtras.FLAG_FCM_BODY, remoteMessage.notification?.body ?: "")
            }

        Log.d("NOTIFICATION_DEBUG", "${remoteMessage.data[IntentExtras.FLAG_FCM_NOTI_TYPE]} ${remoteMessage.data}")
        // A random request code keeps this PendingIntent from matching an earlier one, so an older
        // notification does not have its extras replaced.
        val contentIntent = PendingIntent.getActivity(
            this,
            Random.nextInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // The "sendbird" value is parsed as JSON, and its "channel" field is itself a JSON string
        // that is parsed again. Any JSONException, including a missing channel, ends this branch
        // without posting anything.
        if (remoteMessage.data.containsKey("sendbird")) {
            try {
                val sendbird = JSONObject(remoteMessage.data["sendbird"])
                val channel = JSONObject(sendbird.getString("channel"))
                val sender = JSONObject(sendbird.optString("sender", ""))

                val channelUrl = channel.optString("channel_url") ?: ""
                val largeText = remoteMessage.data["message"] ?: ""
                val senderName = sender.optString("name") ?: ""

                // These overrides make a tap open the chat channel identified by channel_url
                // instead of the generic destination.
                intent.putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_CHANNEL)
                intent.putExtra(IntentExtras.FLAG_FCM_VALUE, channelUrl)
                intent.putExtra(IntentExtras.FLAG_FCM_TITLE, "${senderName}님이 메세지를 보냈습니다.")

                // A separate PendingIntent is built after the extras are changed, so the chat
                // notification carries the channel routing.
                val sendBirdContentIntent = PendingIntent.getActivity(
                    this,
                    Random.nextInt(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val builder = NotificationCompat.Builder(this, "QuaberexChatChannel")
                    .setSmallIcon(R.drawable.noti_icon_2)
                    .setColor(resources.getColor(R.color.black, null))
                    .setContentTitle("${senderName}님이 메세지를 보냈습니다.")
                    .setContentText(largeText)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(sendBirdContentIntent)
                    .setFullScreenIntent(sendBirdContentIntent, true)

                // A random notification id makes each message appear as its own entry instead of
                // replacing the previous one.
                notificationManager.notify(Random.nextInt(), builder.build())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (sharedPreferences.getBoolean(IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO, true)) {
            notificationManager.notify(
                Random.nextInt(), NotificationCompat.Builder(this, "QuaberexChannel")
                    .setContentTitle(remoteMessage.notification?.title)
                    .setContentText(remoteMessage.notification?.body)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(contentIntent)
                    .setFullScreenIntent(contentIntent, true)
                    .setSmallIcon(R.drawable.noti_icon_2)
                    .setColor(resources.getColor(R.color.black, null))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .build()
            )
        }
    }

    /**
     * Builds the stored record from the data map using the same defaults as the intent extras. The
     * title and message fall back to a fixed label when the message has no notification payload.
     */
    private fun createNotificationData(message: RemoteMessage): Notification {
        val date = Date(System.currentTimeMillis())
        // The pattern gives a day-level string in the device's default locale and time zone, so
        // the record holds no time of day.
        val format: DateFormat = SimpleDateFormat("yyyy.MM.dd")

        val value = message.data[IntentExtras.FLAG_FCM_VALUE] ?: ""

        return Notification(
            type = message.data[IntentExtras.FLAG_FCM_TYPE] ?: IntentExtras.FLAG_FCM_APP,
            value = value,
            url_title = message.data[IntentExtras.FLAG_FCM_URL_TITLE] ?: "",
            date = format.format(date),
            title = message.notification?.title ?: "페어웨이",
            message = message.notification?.body ?: "페어웨이"
        )
    }

    /**
     * Each new token goes to AppsFlyer for uninstall tracking, to ChatFacade for chat pushes and
     * to the member repository. These three calls are not ordered against each other, and a
     * failure in one does not stop the others.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppsFlyerLib.getInstance()
            .updateServerUninstallToken(applicationContext, token)
        // The callback only logs the result and any error, so a failed registration is not retried
        // here.
        ChatFacade.registerPushToken(token) { result, e ->
            Log.d("SEND_BIRD_DEBUG", "$result : $e")
        }

        // uploadFCMToken receives no argument, so the repository has to obtain the current token
        // on its own.
        disposables += memberUseCase.uploadFCMToken()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Log.d("FCM_DEBUG", "token uploaded")
            }, Throwable::printStackTrace)
    }
}
