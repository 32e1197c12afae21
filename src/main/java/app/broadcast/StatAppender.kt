/*
 * Static entry point that passes a stat type and data to the main chat object and returns its
 * result.
 */
package app.broadcast

import app.response.ChatFacade

object StatAppender {
    @JvmStatic
    fun appendStat(type: String, data: Map<String, Any>): Boolean {
        return ChatFacade.sendbirdChatMain.appendStat(type, data)
    }
}
