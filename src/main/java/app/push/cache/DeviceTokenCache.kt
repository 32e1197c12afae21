package app.push.cache

import android.content.Context
import app.push.model.PushTokenType

/**
 * The device tokens registered from this device, per push service, and the server's last deletion
 * time of tokens, kept in shared preferences so a registered token is not sent again.
 */
internal class DeviceTokenCache(context: Context) {
    private val prefs = context.getSharedPreferences("com.sendbird.sdk.push.device_token_cache", Context.MODE_PRIVATE)

    var deviceTokenLastDeletedAt: Long
        get() = prefs.getLong(KEY_LAST_DELETED_AT, 0L)
        set(value) {
            prefs.edit().putLong(KEY_LAST_DELETED_AT, value).apply()
        }

    fun getDeviceTokens(pushTokenType: PushTokenType): Set<String> =
        prefs.getStringSet(key(pushTokenType), null)?.toSet() ?: emptySet()

    fun appendDeviceTokens(pushTokenType: PushTokenType?, deviceTokens: List<String>) {
        if (pushTokenType == null) return
        prefs.edit().putStringSet(key(pushTokenType), getDeviceTokens(pushTokenType) + deviceTokens).apply()
    }

    fun removeDeviceTokens(pushTokenType: PushTokenType, deviceTokens: List<String>) {
        prefs.edit().putStringSet(key(pushTokenType), getDeviceTokens(pushTokenType) - deviceTokens.toSet()).apply()
    }

    fun removeAllDeviceTokens() {
        prefs.edit().apply { PushTokenType.values().forEach { remove(key(it)) } }.apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }

    private fun key(type: PushTokenType) = "device_tokens_${type.value}"

    private companion object {
        const val KEY_LAST_DELETED_AT = "device_token_last_deleted_at"
    }
}
