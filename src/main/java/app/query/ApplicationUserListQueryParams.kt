package app.query

/**
 * As a data class, equals, hashCode and copy cover all four properties, and limit defaults to 20.
 */
data class ApplicationUserListQueryParams
  @JvmOverloads constructor(

  /**
   * Gets or sets a list of user Ids to query.
   */
  var userIdsFilter: List<String>? = null,

  /**
   * Gets or sets a nickname filter of which the user nicknames should start with.
   */
  var nicknameStartsWithFilter: String? = null,

  /**
   * Gets or sets a key-value pair of metadata to filter the users by.
   */
  var metaDataFilter: Pair<String, List<String>>? = null,

  /**
   * Gets or sets the limit of users to fetch after each call.
   */
  var limit: Int = 20
)
