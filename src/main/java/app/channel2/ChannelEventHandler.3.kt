package app.channel2

import app.changelog.ChannelChangeLogSource
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channelcache.CacheManager
import app.error.ApiException
import app.util.ApiResult
import chat.handler.ChangeLogCallback
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Handles channel change log responses: updated [GroupChannel]s are created in the cache
 * and deleted channels are removed from it.
 */
class ChannelEventHandler(
    internal val channelCacheManager: CacheManager
) : ChannelChangeLogSource {

    private var lastEventTs: Long = 0

    private fun handleChangeLogResponse(callback: ChangeLogCallback?, response: ApiResult<JsonObject>) {
        when (response) {
            is ApiResult.Success -> {
                val result = response.value
                val updatedGroupChannels = mutableListOf<GroupChannel>()

                try {
                    val updatedArray: JsonArray? = result.getAsJsonArrayOrNull("updated")
                    // Non-object entries are dropped and a missing "updated" array creates
                    // nothing; only GroupChannel results reach the callback.
                    channelCacheManager.createChannels<BaseChannel>(
                        ChannelType.GROUP,
                        updatedArray?.mapNotNull { it.asJsonObjectOrNull } ?: emptyList(),
                        false,
                        true
                    ).filterIsInstance<GroupChannel>().forEach { groupChannel ->
                        updatedGroupChannels.add(groupChannel)
                    }
                } catch (e: ApiException) {
                    callback?.onResult(null, null, false, null, e)
                    // Returning here skips the deletions, so when creating updated channels fails,
                    // deleted channels stay cached and the callback receives only the error.
                    return
                }

                val deletedArray: JsonArray? = result.getAsJsonArrayOrNull("deleted")
                // Non-string entries are skipped; a missing "deleted" array yields an empty list.
                val deletedChannelUrlList = deletedArray?.mapNotNull { it.asStringOrNull } ?: emptyList()
                channelCacheManager.deleteChannels(deletedChannelUrlList)

                // A missing "has_more" counts as false, ending paging.
                val hasMore = result.getBooleanOrNull("has_more") ?: false
                val next = result.getStringOrNull("next")
                // The cache is updated even when no callback is given.
                if (callback != null) {
                    callback.onResult(updatedGroupChannels, deletedChannelUrlList, hasMore, next, null)
                }
            }

            is ApiResult.Failure -> {
                if (callback != null) {
                    val errorCode = response.e
                    callback.onResult(
                        updated = null,
                        deletedChannelUrls = null,
                        hasMore = false,
                        next = null,
                        error = errorCode
                    )
                }
            }
        }
    }

}
