// Stand-in for the Sendbird Chat SDK's SendbirdPushHandler (com.sendbird.sdk:sendbird-chat, not served):
// the base class of the app's chat push handler; a message given to the registered handler is passed on.
package com.sendbird.android.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

abstract class SendbirdPushHandler {
    abstract fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)

    /** The SDK registers the new token with the chat service; here it is only kept. */
    open fun onNewToken(newToken: String?) {
        SendbirdPushHelper.token = newToken
    }

    protected abstract fun isUniquePushToken(): Boolean
}
