/*
 * Fails a cache-and-API handler after disposal: first the cache callback, then the API callback,
 * each gets a null result and the same disposed error.
 */
package messagecollection

import chat.handler.CacheApiHandler
import error.SendbirdException

internal object DisposedNotifier : (CacheApiHandler) -> Unit {
    override fun invoke(handler: CacheApiHandler) {
        handler.onCacheResult(null, SendbirdException("Collection has been disposed.", 800600))
        handler.onApiResult(null, SendbirdException("Collection has been disposed.", 800600))
    }
}
