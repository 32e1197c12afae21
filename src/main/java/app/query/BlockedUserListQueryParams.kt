package app.query

/**
 * BlockedUserListQueryParams 의 쿼리 매개변수 객체
 */
public data class BlockedUserListQueryParams @JvmOverloads constructor(
  /**
   * 지정한 사용자 ID 목록을 필터링 합니다.
   */
  var userIdsFilter: List<String>? = null,

  /**
   * 한 번의 쿼리 요청에서 불러올 레코드의 최대 크기를 지정합니다.
   */
  var limit: Int = 20
)
