package app.query

import app.channel.ChannelType
import app.filter.MessagePayloadFilter

/**
 * Message의 쿼리 매개변수 객체
 */
public class MessageQueryParams(
  public var channelType: ChannelType,
  public var channelUrl: String,
) {

  /**
   * 한 번의 쿼리 요청에서 불러올 레코드의 최대 크기를 지정합니다.
   */
  public var limit: Int? = null

  /**
   * 메시지의 부가정보 표시 여부를 설정합니다.
   */
  public var messagePayloadParams: MessagePayloadFilter? = null

  /**
   * 설문조사의 응답 정보의 조회 여부를 결정합니다.
   */
  public var includePollDetails: Boolean? = null

  /**
   * Written by hand because this is not a data class. messagePayloadParams gets its own copy()
   * instead of a shared reference, and null stays null.
   */
  public fun copy(
    channelType: ChannelType = this.channelType,
    channelUrl: String = this.channelUrl,
    limit: Int? = this.limit,
    messagePayloadParams: MessagePayloadFilter? = this.messagePayloadParams,
    includePollDetails: Boolean? = this.includePollDetails
  ): MessageQueryParams  {
    return MessageQueryParams(channelType, channelUrl).also {
      it.limit = limit
      it.messagePayloadParams = messagePayloadParams?.copy()
      it.includePollDetails = includePollDetails
    }
  }
}
