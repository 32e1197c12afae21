/*
 * Holds a mutable limit for friend list queries, 20 unless set.
 */
package app.query

data class FriendListQueryParams(
    var limit: Int = 20
)
