/*
 * Receives push messages through the Sendbird push handler and posts a notification for chat
 * messages. Each call makes sure the channel exists, then builds an Intent for ContainerActivity
 * carrying the type, title, value and notification fields, with defaults where a field is missing.
 * Only a message whose data holds a "sendbird" JSON payload is pointed at its chat channel,
 * wrapped in a PendingIntent and posted. Other messages produce no notification.
 */
package app.quaberex.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.view.ContainerActivity

import kotlin.random.Random

import org.json.JSONException
import org.json.JSONObject

import com.sendbird.android.push.SendbirdPushHandler

class PushNotificationService : SendbirdPushHandler() {

    /**
     * The channel id and display name share one value; changing the id makes the system treat it
     * as a new channel.
     */
    private val channelName = "ExampleChannel"
    private val channelId = "ExampleChannel"

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.setShowBadge(true)
        // This runs on every message, and registering an existing channel id again does not
        // duplicate it, so the channel always exists before notify.
        notificationManager.createNotificationChannel(notificationChannel)

        Log.d("PUSH_DEBUG_SENDBIRD", remoteMessage.toString())

        var pendingIntent: PendingIntent? = null

        val intent = Intent(context,ContainerActivity::class.java)

        // A missing type falls back to FLAG_FCM_APP and the other fields to empty strings, so
        // ContainerActivity always finds each of these extras.
        intent.putExtra(IntentExtras.FLAG_FCM_TYPE, remoteMessage.data[IntentExtras.FLAG_FCM_TYPE] ?: IntentExtras.FLAG_FCM_APP)
        intent.putExtra(IntentExtras.FLAG_FCM_URL_TITLE, remoteMessage.data[IntentExtras.FLAG_FCM_URL_TITLE] ?: "")
        intent.putExtra(IntentExtras.FLAG_FCM_VALUE, remoteMessage.data[IntentExtras.FLAG_FCM_VALUE] ?: "")
        intent.putExtra(IntentExtras.FLAG_FCM_NOTI_TYPE, remoteMessage.data[IntentExtras.FLAG_FCM_NOTI_TYPE] ?: "")
        intent.putExtra(IntentExtras.FLAG_FCM_TITLE, remoteMessage.notification?.title ?: "")
        intent.putExtra(IntentExtras.FLAG_FCM_BODY, remoteMessage.notification?.body ?: "")

        // Chat pushes carry a JSON payload under the "sendbird" key and open the chat channel
        if (remoteMessage.data.containsKey("sendbird")) {
            try {
                // A malformed payload, or a missing channel, sender or channel_url key, throws
                // JSONException; the catch below handles it, and no notification is shown.
                val jsonSendBird = JSONObject(remoteMessage.data["sendbird"] as String)
                val channelObj: JSONObject = jsonSendBird.get("channel") as JSONObject
                val senderObj = jsonSendBird.get("sender") as JSONObject
                val channel_id = channelObj.getString("channel_url")

                val pushTitle: String = jsonSendBird.get("push_title") as String
                val pushMessage: String = jsonSendBird.get("message") as String
                val senderName: String = senderObj.optString("name")

                val senderIcon: String = senderObj.optString("profile_url")

                // These two extras replace the type and value set above, so a tap opens the chat
                // channel named by channel_url.
                intent.putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_CHANNEL)

                intent.putExtra(IntentExtras.FLAG_FCM_VALUE, channel_id)
                Log.d("PUSH_DEBUG", "$pushTitle $pushMessage")
                // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
                // does not overwrite the extras of earlier chat notifications. FLAG_IMMUTABLE is
                // required when targeting Android 12 or later.
                pendingIntent = PendingIntent.getActivity(
                    context, Random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notification =
                    NotificationCompat.Builder(context, channelId).setSmallIcon(
                            R.drawable.ic_stat_name
                        ).setColor(Color.parseColor("#7469C4")).setLargeIcon(
                            BitmapFactory.decodeResource(
                                context.resources, R.drawable.ic_quaberex_logo_02
                            )
                        ).setContentTitle(
                            senderObj.optString("name") + "님이 메세지를 보냈습니다."
                        ).setContentText(pushMessage).setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX).setDefaults(-1)
                        .setContentIntent(pendingIntent)

                // A random id posts each message as its own notification instead of replacing the
                // previous one.
                notificationManager.notify(Random.nextInt(), notification.build())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
    }
    override fun isUniquePushToken(): Boolean {
        return false
    }
}
