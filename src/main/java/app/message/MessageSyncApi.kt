package app.message

import app.sync.SyncParams

/** Fills the local cache with the messages of cached channels, in the background. */
internal interface MessageSyncApi {
    fun startMessageSync()
    fun startMessageSync(maxApiCall: Int)
    fun stopMessageSync()
    fun run(params: SyncParams)
    fun dispose(channelUrl: String)
    fun dispose(channelUrls: Collection<String>)
}
