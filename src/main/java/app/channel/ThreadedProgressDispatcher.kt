/*
 * Captures one progress snapshot, holding the request id, sent, total and percent, and replays it
 * unchanged to the callback's onProgress.
 */
package app.channel

import chat.handler.FileSendResultCallback

internal class ThreadedProgressDispatcher(
    private val requestId: String?,
    private val sent: Int,
    private val total: Int,
    private val percent: Int,
) : (FileSendResultCallback) -> Unit {
    override fun invoke(it: FileSendResultCallback) {
        it.onProgress(requestId, sent, total, percent)
    }
}
