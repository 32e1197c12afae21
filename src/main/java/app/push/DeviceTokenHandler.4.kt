package app.push

import android.content.Context
import app.push.cache.DeviceTokenCache
import app.push.model.PushResult
import app.push.model.PushTokenType
import app.push.request.GetPushTokensByTokenRequest
import app.push.request.RegisterPushTokenRequest
import app.push.request.UnregisterAllPushTokensRequest
import app.push.request.UnregisterPushTokenRequest
import app.push2.DoNotDisturbRequest
import app.push2.PushSoundRequest
import app.push2.PushTemplateRequest
import app.push2.PushTriggerOptionRequest
import app.push2.SnoozeRequest
import app.push2.UserPushPreferenceConfigRequest
import app.push2.UserPushPreferenceRequest
import app.push2.UserPushPreferenceSettingsRequest
import app.push2.UserPushPreferenceStatusRequest
import app.push2.UserPushTemplateRequest
import app.response.ChatFacade
import app.util.ApiResult
import app.member2.User2
import chat.handler.ChannelListHandler
import chat.handler.CompletionHandler
import chat.handler.DoNotDisturbCallback
import chat.handler.NameResultCallback
import chat.handler.PushOptionCallback
import chat.handler.PushRegisterCallback
import chat.handler.RangeResultCallback
import chat.handler.StringResultCallback
import chat.main.ChatSession
import command.LoginResponse2
import com.sendbird.android.shadow.com.google.gson.JsonObject
import error.InvalidArgumentException
import logging.Logger

// Manages push token registration, push preferences and the handling of their server responses.
internal class DeviceTokenHandler(
    private val appContext: Context,
    val context: ChatSession,
    internal val deviceTokenCachePrefs: DeviceTokenCache
) {
    val applicationContext: Context get() = appContext

    private fun hasAttributesInUse(
        context: ChatSession
    ): Boolean {
        // False when appInfo or attributesInUse is null, so the token cache is then neither read
        // nor updated.
        return context.appInfo?.attributesInUse?.let { hasDeviceTokenCache(it) } ?: false
    }


    var pendingPushToken: String? = null

    private fun handleRegisterPushToken(
        handler: DeviceTokenHandler,
        force: Boolean,
        type: PushTokenType,
        token: String,
        callback: PushRegisterCallback?,
        response: ApiResult<*>
    ) {
        when (response) {
            is ApiResult.Success -> {
                // The pending token is cleared on any successful registration, even when the cache
                // isn't used.
                handler.pendingPushToken = null
                if (handler.hasAttributesInUse(handler.context)) {
                    // When the token was sent as unique, the stored deletion time is updated and
                    // all cached tokens are removed before this one is appended.
                    if (force) {
                        val value = response.value as JsonObject
                        // A missing or unparsable timestamp is logged and leaves the stored
                        // deletion time unchanged. Removing the cached tokens still goes ahead.
                        val parsed = try {
                            value.getLongOrNull("device_token_last_deleted_at")
                        } catch (e: Exception) {
                            Logger.debug(e)
                            null
                        }
                        parsed?.let { handler.deviceTokenCachePrefs.deviceTokenLastDeletedAt = it }

                        handler.deviceTokenCachePrefs.removeAllDeviceTokens()
                    }
                    handler.deviceTokenCachePrefs.appendDeviceTokens(type, listOf(token))
                }

                callback?.onRegistered(PushResult.SUCCESS, null)
            }

            is ApiResult.Failure -> {
                // On failure the cache and the pending token are left as they were.
                callback?.onRegistered(PushResult.ERROR, response.e)
            }
        }
    }

    private fun onDoNotDisturbSet(callback: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> callback?.onResult(null)
            is ApiResult.Failure -> callback?.onResult(response.e)
        }
    }

    private fun onPushSoundSet(callback: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> callback?.onResult(null)
            is ApiResult.Failure -> callback?.onResult(response.e)
        }
    }

    private fun onPushTemplateSet(callback: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> callback?.onResult(null)
            is ApiResult.Failure -> callback?.onResult(response.e)
        }
    }

    fun getDoNotDisturb(user: User2?, callback: DoNotDisturbCallback?) {
        val command = UserPushPreferenceRequest(user)
        context.requestQueue.send(command) { parseDoNotDisturb(callback, it) }
    }

    fun getMyPushTokensByToken(
        user: User2?,
        token: String?,
        type: PushTokenType,
        callback: ChannelListHandler?
    ) {
        val command = GetPushTokensByTokenRequest(token, type, user)
        val handler = this
        context.requestQueue.send(command) { handleResponse(handler, callback, it) }
    }

    fun getPushSound(user: User2?, callback: StringResultCallback?) {
        val command = UserPushPreferenceStatusRequest(user)
        context.requestQueue.send(command) { parsePushSound(callback, it) }
    }

    fun getPushTemplate(user: User2?, callback: NameResultCallback?) {
        val command = UserPushTemplateRequest(user)
        context.requestQueue.send(command) { parseName(callback, it) }
    }

    fun getPushTriggerOption(user: User2?, callback: PushOptionCallback?) {
        val command = UserPushPreferenceSettingsRequest(user)
        context.requestQueue.send(command) { parsePushTriggerOption(callback, it) }
    }

    fun getSnoozePeriod(user: User2?, callback: RangeResultCallback?) {
        val command = UserPushPreferenceConfigRequest(user)
        context.requestQueue.send(command) { parseSnoozeResponse(callback, it) }
    }

    fun onLogiReceived(logi: LoginResponse2.LoginSuccess) {
        if (hasDeviceTokenCache(logi.appInfo.attributesInUse)) {
            // Only a strictly newer server deletion time clears the cached tokens. The stored time
            // then advances, so an equal value at the next login clears nothing.
            if (logi.deviceTokenLastDeletedAt > deviceTokenCachePrefs.deviceTokenLastDeletedAt) {
                deviceTokenCachePrefs.removeAllDeviceTokens()
                deviceTokenCachePrefs.deviceTokenLastDeletedAt = logi.deviceTokenLastDeletedAt
            }
        } else {
            // When the server doesn't report the attribute in use, all cached token data is
            // dropped instead of being kept stale.
            deviceTokenCachePrefs.clearAll()
        }
    }

    fun onLogout() {
        // The pending token is cleared so a token kept before logout isn't registered later.
        pendingPushToken = null
        deviceTokenCachePrefs.clearAll()
    }

    fun registerPushToken(
        user: User2?,
        type: PushTokenType,
        token: String,
        onMultiProfileNetworkRequest: Boolean,
        unregisterOnLogout: Boolean,
        marketingPush: Boolean,
        callback: PushRegisterCallback?
    ) {
        // Without a user the token is kept until it can be registered.
        if (user == null) {
            // Only the latest token is held, and an earlier pending one is overwritten.
            pendingPushToken = token
            callback?.onRegistered(PushResult.PENDING, null)
            return
        }

        // Skips the network call when this token is already cached for the type. This applies only
        // while the cache attribute is in use and the token isn't sent as unique, and the callback
        // still reports SUCCESS.
        if (hasAttributesInUse(context) && !onMultiProfileNetworkRequest
            && deviceTokenCachePrefs.getDeviceTokens(type).contains(token)
        ) {
            callback?.onRegistered(PushResult.SUCCESS, null)
            return
        }

        // The unique flag carries onMultiProfileNetworkRequest, which also decides whether the
        // cache is reset on success.
        val command = RegisterPushTokenRequest(
            type = type,
            token = token,
            unique = onMultiProfileNetworkRequest,
            marketingPush = marketingPush,
            unregisterOnLogout = unregisterOnLogout,
            user = user
        )
        val handler = this
        context.requestQueue.send(command) {
            handleRegisterPushToken(
                handler,
                onMultiProfileNetworkRequest,
                type,
                token,
                callback,
                it
            )
        }
    }

    fun setDoNotDisturb(
        user: User2?,
        enabled: Boolean,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        timezone: String,
        callback: CompletionHandler?
    ) {
        // Hours must be in 0..23 and minutes in 0..59, inclusive. For example, 22:00 to 7:30
        // passes, while 24:00 fails with InvalidArgumentException and no request is sent.
        if (startHour !in 0..23 || startMin !in 0..59 || endHour !in 0..23 || endMin !in 0..59) {
            Logger.warn("Invalid arguments. Please double check the time value. start=($startHour:$startMin), end=($endHour:$endMin)")
            callback?.onResult(InvalidArgumentException("Please double check the time value. start=($startHour:$startMin), end=($endHour:$endMin)"))
            return
        }

        val command = DoNotDisturbRequest(
            enabled,
            startHour, startMin,
            endHour, endMin, timezone,
            user
        )
        context.requestQueue.send(command) { onDoNotDisturbSet(callback, it) }
    }

    fun setPushSound(user: User2?, sound: String, callback: CompletionHandler?) {
        val command = PushSoundRequest(sound, user)
        context.requestQueue.send(command) { onPushSoundSet(callback, it) }
    }

    fun setPushTemplate(user: User2?, templateName: String, callback: CompletionHandler?) {
        val command = PushTemplateRequest(templateName, user)
        context.requestQueue.send(command) { onPushTemplateSet(callback, it) }
    }

    fun setPushTriggerOption(
        user: User2?,
        pushTriggerOption: ChatFacade.PushTriggerOption,
        callback: CompletionHandler?
    ) {
        val command = PushTriggerOptionRequest(pushTriggerOption, user)
        context.requestQueue.send(command) { dispatchResult(callback, it) }
    }

    fun setSnoozePeriod(
        user: User2?,
        enabled: Boolean,
        startTs: Long,
        endTs: Long,
        callback: CompletionHandler?
    ) {
        // Equal timestamps are rejected as well. For example, startTs=1000 with endTs=1000 fails,
        // and no request is sent.
        if (startTs >= endTs) {
            Logger.warn("Invalid arguments. startTs($startTs) is greater than or equal to the endTs($endTs)")
            callback?.onResult(InvalidArgumentException("startTs($startTs) is greater than or equal to the endTs($endTs)"))
            return
        }
        val command = SnoozeRequest(enabled, startTs, endTs, user)
        context.requestQueue.send(command) { dispatchResultQuietly(callback, it) }
    }

    fun unregisterAllPushTokens(user: User2?, callback: CompletionHandler?) {
        val command = UnregisterAllPushTokensRequest(user)
        val handler = this
        context.requestQueue.send(command) { onRemoveAllTokensResponse(handler, callback, it) }
    }

    fun unregisterPushToken(
        user: User2?,
        type: PushTokenType,
        token: String,
        callback: CompletionHandler?
    ) {
        val command = UnregisterPushTokenRequest(type, token, user)
        val handler = this
        context.requestQueue.send(command) { onRemoveTokensResponse(handler, type, token, callback, it) }
    }

}
