/*
 * Feeds Firebase messages straight into PushNotificationService.onMessageReceived and reads what
 * it posted through Robolectric's shadow NotificationManager. A chat message is a JSON string
 * under the "sendbird" data key. The tests check the title, the text, and the content intent that
 * leads to ContainerActivity with the channel in its FCM extras.
 */
package app.quaberex.util

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each read shows the notifications posted up to that
     * moment.
     */
    private val notifications get() =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Carries the sender's name both inside "sender" and at the top level; the second test's
     * payload drops the top-level copies.
     */
    private val chatPayload = """{"channel": {"channel_url": "join_42"}, "sender": {"name": "Kim"},
        "push_title": "Saturday round", "message": "See you at 7", "name": "Kim", "profile_url": ""}"""

    @Test
    fun chatPushPostsANotificationThatOpensItsChannel() {
        PushNotificationService().onMessageReceived(context, RemoteMessage.Builder("app").addData("sendbird", chatPayload).build())

        assertEquals(1, notifications.size)
        val notification = notifications[0]
        // The title is built from the sender's name Kim, not from push_title.
        assertEquals("Kim님이 메세지를 보냈습니다.", notification.extras.getCharSequence("android.title").toString())
        // savedIntent is the Intent the PendingIntent was made from, so its component and extras
        // can be checked.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", opened.component!!.className)
        assertEquals(IntentExtras.FLAG_FCM_CHANNEL, opened.getStringExtra(IntentExtras.FLAG_FCM_TYPE))
        assertEquals("join_42", opened.getStringExtra(IntentExtras.FLAG_FCM_VALUE))
    }

    /** The payload as the chat service sends it: the sender's name and photo sit in "sender" only. */
    @Test
    fun chatPushShowsTheMessageText() {
        val payload = """{"channel": {"channel_url": "join_42"}, "sender": {"name": "Kim", "profile_url": ""},
            "push_title": "Saturday round", "message": "See you at 7"}"""
        PushNotificationService().onMessageReceived(context, RemoteMessage.Builder("app").addData("sendbird", payload).build())

        assertEquals(1, notifications.size)
        assertEquals("See you at 7", notifications[0].extras.getCharSequence("android.text").toString())
    }

    @Test
    fun otherPushesPostNothing() {
        // A message with only a shop-type FCM flag and no "sendbird" key.
        PushNotificationService().onMessageReceived(context, RemoteMessage.Builder("app").addData(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_SHOP).build())

        assertTrue(notifications.isEmpty())
    }
}
