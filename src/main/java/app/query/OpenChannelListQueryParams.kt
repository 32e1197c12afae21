package app.query

data class OpenChannelListQueryParams @JvmOverloads constructor(

  /**
   * Gets or sets the keyword to filter the channels by name.
   */
  var nameKeyword: String? = null,

  /**
   * Gets or sets the keyword to filter the channels by URL.
   */
  var urlKeyword: String? = null,

  /**
   * Gets or sets the custom type to filter the channels by.
   */
  var customTypeFilter: String? = null,

  /**
   * Gets or sets a flag which specifies whether to include frozen channels. This value is true by default.
   */
  var includeFrozen: Boolean = true,

  /**
   * Gets or sets a flag which specifies whether to include metadata of the channels. This value is true by default.
   */
  var includeMetadata: Boolean = true,

  /**
   * Gets or sets the limit to fetch the channels after each call. This value is 20 by default.
   */
  var limit: Int = 20
)
