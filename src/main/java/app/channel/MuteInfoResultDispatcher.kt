package app.channel

import app.channel2.MutedInfoResult
import chat.handler.MuteResultHandler

/**
 * Unpacks a MutedInfoResult into the mute handler's six onResult arguments in order: muted flag,
 * description, start, end, remaining duration, then a null error.
 */
internal class MuteInfoResultDispatcher(private val result: MutedInfoResult) : (MuteResultHandler) -> Unit {
    override fun invoke(it: MuteResultHandler) {
        it.onResult(
            result.isMuted,
            result.description,
            result.startAt,
            result.endAt,
            result.remainingDuration,
            null
        )
    }
}
