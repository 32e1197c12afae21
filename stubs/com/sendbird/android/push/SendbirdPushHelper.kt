// Stand-in for the Sendbird Chat SDK's SendbirdPushHelper (com.sendbird.sdk:sendbird-chat, not served):
// keeps the registered push handler (the last one wins) and the last push token it was given.
package com.sendbird.android.push

object SendbirdPushHelper {
    @Volatile internal var handler: SendbirdPushHandler? = null
    @Volatile internal var token: String? = null

    @JvmStatic
    fun registerPushHandler(handler: SendbirdPushHandler) {
        this.handler = handler
    }
}
