package app.query

import app.channel.ChannelType

/**
 * channelType and channelUrl have no defaults, so every generated overload requires them.
 */
data class BannedUserListQueryParams
  @JvmOverloads constructor(
  /**
   * Gets or sets the channel type to list banned users from.
   */
  var channelType: ChannelType,


  /**
   * Gets or sets the channel URL to list banned users from.
   */
  var channelUrl: String,

  /**
   * Gets or sets the length of banned users to fetch from the channel after each call.
   */
  var limit: Int = 20
)
