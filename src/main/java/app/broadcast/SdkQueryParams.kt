/*
 * Collects SDK, platform and OS details, extension SDKs and custom pairs, and renders them as an
 * ampersand-joined query string.
 */
package app.broadcast

import app.response.ChatFacade

import app.platform.Platform
import app.platform.ProductCategory
import app.platform.SdkInfo

class SdkQueryParams {
    val extensionSdks: MutableMap<ProductCategory, SdkInfo> = mutableMapOf()
    val mainSdkInfo = SdkInfo(ProductCategory.CHAT, Platform.ANDROID, ChatFacade.sdkVersion)
    val deviceOsPlatform = "android"
    val osVersion = ChatFacade.osVersion
    val customData: MutableMap<String, String> = mutableMapOf()

    /**
     * Order is main_sdk_info, device_os_platform, os_version, then extension_sdk_info only when
     * extensions exist, then custom pairs; values are not URL-encoded, so customData a to b
     * appends "&a=b".
     */
    fun toQueryParamFormat(): String {
        val params = mutableListOf(
            "main_sdk_info" to mainSdkInfo.toString(),
            "device_os_platform" to deviceOsPlatform,
            "os_version" to osVersion
        )
        if (extensionSdks.isNotEmpty()) {
            params.add("extension_sdk_info" to extensionSdks.values.joinToString(",") { it.toString() })
        }
        params.addAll(customData.toList())
        return params.joinToString("&") { "${it.first}=${it.second}" }
    }
}
