package chat.handler

import com.sendbird.android.message.BaseMessage
import error.SendbirdException

/** Receives messages twice: from the local cache first, then from the API. */
interface CacheApiHandler {
    fun onCacheResult(messages: List<BaseMessage>?, e: SendbirdException?)
    fun onApiResult(messages: List<BaseMessage>?, e: SendbirdException?)
}
