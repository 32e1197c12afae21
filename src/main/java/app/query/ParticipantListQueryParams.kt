package app.query

/**
 * ParticipantListQueryParams 의 쿼리 매개변수 객체
 */
public data class ParticipantListQueryParams @JvmOverloads constructor(

  /**
   * 참여자 목록을 조회할 채널의 URL 입니다.
   */
  var channelUrl: String,

  /**
   * 한 번의 쿼리 요청에서 불러올 레코드의 최대 크기를 지정합니다
   */
  var limit: Int = 20
)
