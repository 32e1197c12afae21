/*
 * Holds the query parameters for a connect call. The secondary constructor reads each value from a
 * ChatSession and the user ID, URL-encodes the text fields and turns flags into numbers.
 */
package app.connect

import app.util.UrlUtils.urlEncodeUtf8
import chat.main.ChatSession
import chat.main.ProductModule

internal data class ConnectRequestUrlParams(
    val osVersion: String,
    val sdkVersion: String,
    val appId: String,
    /*nullable*/
    val appVersion: String?,
    /*nullable*/
    val extensionUserAgent: String?,
    /*nullable*/
    val additionalData: String?,
    /*nullable*/
    val userId: String?,
    val active: Int,
    /*nullable*/
    val expiringSession: Int?,
    /*nullable*/
    val useLocalCache: Int?,
    val useUIKitConfig: Boolean,
    val sbSdkUserAgent: String?,
) {

    companion object {

        /**
         * Joined with commas, for example "premium_feature_list,file_upload_size_limit,...", and
         * then URL-encoded into additionalData.
         */
        private fun getFeatureNames(): String {
            val featureList = listOf(
                "premium_feature_list",
                "file_upload_size_limit",
                "application_attributes",
                "emoji_hash",
                "notifications"
            )
            return featureList.joinToString(",")
        }

    }

    /**
     * active is always 1 or 0, but expiringSession and useLocalCache are 1 or null and never 0.
     * useUIKitConfig is true only when a UIKit user agent is registered.
     */
    constructor(context:ChatSession, userId: String?) : this(
        osVersion = context.osVersion,
        sdkVersion = context.sdkVersion,
        appId = context.appId,
        appVersion = context.appVersion?.let {
            urlEncodeUtf8(it)
        }?.takeIf {
            // An app version that is blank after encoding becomes null.
            it.isNotBlank()
        },
        extensionUserAgent = urlEncodeUtf8(context.extensionUserAgent),
        additionalData = urlEncodeUtf8(getFeatureNames()),
        userId = userId,
        active = if (context.isActive) 1 else 0,
        expiringSession = if (context.sessionHandler != null) 1 else null,
        useLocalCache = if (context.useLocalCache) 1 else null,
        useUIKitConfig = context.extensionUserAgents.containsKey(ProductModule.UIKit),
        sbSdkUserAgent = urlEncodeUtf8(context.sbSdkUserAgent.toQueryParamFormat())
    )
}
