package app.query

import app.channel.MessageFilter
import app.filter.MessagePayloadFilter
import app.response.ChatFacade
import app.util.CsvUtils
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.BaseMessageCreateParams
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import logging.Logger

/**
 * BaseMessageListParams 의 쿼리 매개변수 객체
 */
public open class BaseMessageListParams() {
  /**
   * 특별하게 분류하고자 하는 메시지의 종류를 지정합니다.
   */
  public var customType: String? = null

  /**
   * 여러 개의 커스텀 타입을 가진 메시지를 불러옵니다.
   */
  public var customTypes: Collection<String>? = null
    get() = field?.toList()
    set(value) {
      // The getter hands out a new list on every read, so edits to a returned list never reach the
      // stored value.
      field = CsvUtils.copiedListOrNull(value)
    }

  /**
   * 지정한 사용자 ID에 해당하는 사용자가 보낸 메시지를 불러옵니다.
   */
  public var senderUserIds: List<String>? = null
    set(value) {
      // Holds its own copy, so later changes to the caller's list do not change this filter.
      field = value?.toList()
    }

  public var messageTypeFilter: MessageFilter = MessageFilter.ALL

  /**
   * 메시지의 부가정보 중에서 특정한 항목을 불러올 수 있습니다.
   */
  public var messagePayloadFilter: MessagePayloadFilter =  MessagePayloadFilter()

  /**
   * 이전 메시지를 가져올 개수를 설정할 수 있습니다.
   */
  public var previousResultSize: Int = 0

  /**
   * 다음 메시지를 가져올 개수를 설정할 수 있습니다.
   */
  public var nextResultSize: Int = 0

  /**
   * 포함 여부를 설정합니다.
   */
  public var inclusive: Boolean = false

  /**
   * 쿼리 결과의 정렬 순서를 설정할 수 있습니다.
   */
  public var reverse: Boolean = false

  /**
   * 주어진 매개변수로 BaseMessageListParams 를 생성합니다.
   *
   * @param previousResultSize 이전 메시지를 가져올 개수를 설정합니다.
   * @param nextResultSize 다음 메시지를 가져올 개수를 설정합니다.
   * @param messageTypeFilter 메시지 유형을 설정합니다.
   * @param customType 지정한 커스텀 타입을 가진 메시지를 불러옵니다. 여러 개의 커스텀 타입을 가진 메시지를 불러오고 싶다면 `setCustomTypes` 를 호출하세요.
   * @param senderUserIds 지정한 사용자 ID에 해당하는 사용자가 보낸 메시지를 불러옵니다.
   * @param inclusive 포함 여부를 설정합니다.
   * @param reverse 쿼리 결과의 정렬 순서를 설정합니다.
   * @param messagePayloadFilter 메시지의 부가정보 표시 여부를 설정합니다.
   */
  public constructor(
    previousResultSize: Int,
    nextResultSize: Int,
    messageTypeFilter: MessageFilter?,
    customType: String?,
    senderUserIds: List<String>?,
    inclusive: Boolean,
    reverse: Boolean,
    messagePayloadFilter: MessagePayloadFilter
  ) : this(
    previousResultSize,
    nextResultSize,
    messageTypeFilter,
    CsvUtils.newListOrNull(customType),
    senderUserIds,
    inclusive,
    reverse,
    messagePayloadFilter
  )


  /**
   * 주어진 매개변수로 BaseMessageListParams 를 생성합니다.
   *
   * @param previousResultSize 이전 메시지를 가져올 개수를 설정합니다.
   * @param nextResultSize 다음 메시지를 가져올 개수를 설정합니다.
   * @param messageTypeFilter 메시지 유형을 설정합니다.
   * @param customTypes 여러 개의 커스텀 타입을 가진 메시지를 불러옵니다.
   * @param senderUserIds 지정한 사용자 ID에 해당하는 사용자가 보낸 메시지를 불러옵니다.
   * @param inclusive 포함 여부를 설정합니다.
   * @param reverse 쿼리 결과의 정렬 순서를 설정합니다.
   * @param messagePayloadFilter 메시지의 부가정보 표시 여부를 설정합니다.
   */
  public constructor(
    previousResultSize: Int,
    nextResultSize: Int,
    messageTypeFilter: MessageFilter?,
    customTypes: Collection<String>?,
    senderUserIds: List<String>?,
    inclusive: Boolean,
    reverse: Boolean,
    messagePayloadFilter: MessagePayloadFilter
  ) : this() {
    this.previousResultSize = previousResultSize
    this.nextResultSize = nextResultSize
    // A null filter falls back to ALL, which skips the type check in belongsTo.
    this.messageTypeFilter = messageTypeFilter ?: MessageFilter.ALL
    this.customTypes = CsvUtils.copiedListOrNull(customTypes)
    this.senderUserIds = CsvUtils.copiedListOrNull(senderUserIds)
    this.inclusive = inclusive
    this.reverse = reverse
    // Stores the result of clone() rather than the caller's instance.
    this.messagePayloadFilter =  messagePayloadFilter.clone()
  }

  /**
   * Checks type, then sender, then custom type; the first mismatch returns false. A message with
   * no sender fails whenever senderUserIds is non-empty.
   */
  public open fun belongsTo(message: BaseMessage): Boolean {
    if (
      (messageTypeFilter == MessageFilter.USER && message !is UserMessage)
      || (messageTypeFilter == MessageFilter.FILE && message !is FileMessage)
      || (messageTypeFilter == MessageFilter.ADMIN && message !is AdminMessage)
    ) {
      Logger.dev("++ Message's message type value doesn't match")
      return false
    }

    if (!this.senderUserIds.isNullOrEmpty()) {
      val senderId = message.sender?.userId ?: let {
        Logger.dev("++ Message's sender id doesn't belongs to this filter")
        return false
      }

      if (this.senderUserIds != null && senderId !in this.senderUserIds!!) {
        Logger.dev("++ Message's sender id doesn't belongs to this filter")
        return false
      }
    }
    val refinedTypes = refinedCustomTypes
    // An empty refined list or a "*" entry accepts any custom type; otherwise a null customType on
    // the message is rejected.
    if (refinedTypes.isNotEmpty() && "*" !in refinedTypes && message.customType !in refinedTypes) {
      Logger.dev("++ Message's custom type doesn't belongs to this custom types filter")
      return false
    }
    return true
  }

  /**
   * Matches params that are about to be sent, so the sender is taken to be the current user. An
   * ADMIN filter always rejects, since no create params are admin messages here.
   */
  public open fun belongsTo(params: BaseMessageCreateParams): Boolean {
    // check message type
    if (
      (messageTypeFilter == MessageFilter.USER && params !is UserMessageCreateParams)
      || (messageTypeFilter == MessageFilter.FILE && params !is FileMessageCreateParams)
      || (messageTypeFilter == MessageFilter.ADMIN)
    ) {
      Logger.dev("++ MessageParam's message type value doesn't match")
      return false
    }

    if (!this.senderUserIds.isNullOrEmpty()) {
      // With a sender filter set but no logged-in user, the params cannot match.
      val currentUserId = ChatFacade.currentUser?.userId ?: return let {
        Logger.dev("++ MessageParam's sender id (current user) doesn't belongs to this filter")
        false
      }
      if (this.senderUserIds != null && currentUserId !in this.senderUserIds!!) {
        Logger.dev("++ MessageParam's sender id (current user) doesn't belongs to this filter")
        return false
      }
    }
    val refinedTypes = refinedCustomTypes
    if (refinedTypes.isNotEmpty() && "*" !in refinedTypes && params.customType !in refinedTypes) {
      Logger.dev("++ MessageParam's custom type doesn't belongs to this custom types filter")
      return false
    }
    return true
  }


  /**
   * customTypes wins when both are set. For example, customType "a" alone gives ["a"], adding
   * customTypes ["b"] gives ["b"] with a warning, and neither gives an empty list, meaning no
   * filter.
   */
  internal val refinedCustomTypes: Collection<String>
    get() = customType?.let { listOfNotNull(it) }
      .takeIf { customTypes == null }
      ?: run {
        if (customType != null) {
          Logger.w("customType value $customType will be overwritten by customTypes value.")
        }
        customTypes // 이미 get 에서 copy 함.
      }
      ?: listOf()

  /**
   * customType and customTypes are compared separately, so customType "a" and customTypes ["a"]
   * are unequal even though they filter the same way.
   */
  internal open fun propertyEquals(o: Any?): Boolean {
    if (!(o is BaseMessageListParams)) {
      return false
    }
    val other = o
    if (previousResultSize != other.previousResultSize) {
      return false
    }
    if (nextResultSize != other.nextResultSize) {
      return false
    }
    if (messageTypeFilter != other.messageTypeFilter) {
      return false
    }
    if (customType != other.customType) {
      return false
    }
    if (customTypes != other.customTypes) {
      return false
    }
    if (senderUserIds != other.senderUserIds) {
      return false
    }
    if (inclusive != other.inclusive) {
      return false
    }
    if (reverse != other.reverse) {
      return false
    }
    if (messagePayloadFilter != other.messagePayloadFilter) {
      return false
    }
    return true
  }

  /**
   * Reading refinedCustomTypes here logs the overwrite warning when both custom type fields are
   * set.
   */
  override fun toString(): String {
    return "BaseMessageListParams(previousResultSize=" + previousResultSize + ", nextResultSize=" + nextResultSize + ", messageType=" + messageTypeFilter + ", customType=" + customType + ", customTypes=" + customTypes + ", senderUserIds=" + senderUserIds + ", inclusive=" + inclusive + ", reverse=" + reverse + ", messagePayloadFilter=" + messagePayloadFilter + ", refinedCustomTypes=" + refinedCustomTypes + ")"
  }

}
