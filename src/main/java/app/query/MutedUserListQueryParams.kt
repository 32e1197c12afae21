/*
 * Describes a muted-user list query by channel type, channel URL and page size, with equals and
 * hashCode written out over those same three fields.
 */
package app.query

import app.channel.ChannelType

data class MutedUserListQueryParams @JvmOverloads constructor(
    var channelType: ChannelType,
    var channelUrl: String,
    var limit: Int = 20
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutedUserListQueryParams) return false

        if (channelType != other.channelType) return false
        if (channelUrl != other.channelUrl) return false
        if (limit != other.limit) return false

        return true
    }

    /**
     * Folds the three fields with the multiply-by-31 scheme, so instances that equals treats as
     * equal give equal hashes.
     */
    override fun hashCode(): Int {
        var result = channelType.hashCode()
        result = 31 * result + channelUrl.hashCode()
        result = 31 * result + limit.hashCode()
        return result
    }
}
