/*
 * Holds one option, includeEmpty, for feed channel change-log requests; from copies it off a
 * FeedChannelListQuery and clone duplicates it.
 */
package app.query

import app.feed.FeedChannelListQuery

/**
 * FeedChannelChangeLogsParams 의 쿼리 매개변수 객체
 */
public data class FeedChannelChangeLogsParams(
  var includeEmpty: Boolean = true,
) {
  public fun clone(): FeedChannelChangeLogsParams = copy()

  public companion object {
    @JvmStatic
    public fun from(query: FeedChannelListQuery): FeedChannelChangeLogsParams = FeedChannelChangeLogsParams(
      includeEmpty = query.includeEmpty
    )
  }
}
