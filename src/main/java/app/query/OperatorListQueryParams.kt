package app.query

import app.channel.ChannelType

/**
 * OperatorListQueryParams 의 쿼리 매개변수 객체
 */
public data class OperatorListQueryParams @JvmOverloads constructor(
  var channelType: ChannelType,
  var channelUrl: String,

  /**
   * 한 번의 쿼리 요청에서 불러올 레코드의 최대 크기를 지정합니다.
   */
  var limit: Int = 20
)
