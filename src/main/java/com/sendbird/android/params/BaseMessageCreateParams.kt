/*
 * Holds the settings a message is sent or scheduled with, as plain mutable fields that callers
 * fill in before passing the object on. Immediate sends share BaseMessageCreateParams, whose
 * copyBaseFrom lets a subclass's copy carry every base field across. Scheduled sends share a
 * separate sealed base, and each of its subclasses takes the send time in its constructor. The two
 * update classes hold only nullable fields.
 */
package com.sendbird.android.params

import com.sendbird.android.message.AppleCriticalAlertOptions
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.sendbird.android.message.ThumbnailSize
import java.io.File

/** What every kind of message is sent with. */
abstract class BaseMessageCreateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType = MentionType.USERS
    var mentionedUserIds: List<String>? = null
    var pushNotificationDeliveryOption: PushNotificationDeliveryOption? = null
    var metaArrays: List<MessageMetaArray>? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    var replyToChannel: Boolean = false
    var isPinnedMessage: Boolean = false
    var parentMessageId: Long = 0L
    var useFallbackApi: Boolean = false

    /**
     * Copies all eleven base fields from other onto this object, so a subclass's copy only has to
     * add its own fields after calling it.
     */
    protected fun copyBaseFrom(other: BaseMessageCreateParams) {
        data = other.data
        customType = other.customType
        mentionType = other.mentionType
        // toList gives the copy its own list, so later changes to the source's list don't show in
        // the copy; a null list stays null.
        mentionedUserIds = other.mentionedUserIds?.toList()
        pushNotificationDeliveryOption = other.pushNotificationDeliveryOption
        // Only the list is new; the MessageMetaArray entries inside it are the same objects in
        // both params.
        metaArrays = other.metaArrays?.toList()
        appleCriticalAlertOptions = other.appleCriticalAlertOptions
        replyToChannel = other.replyToChannel
        isPinnedMessage = other.isPinnedMessage
        parentMessageId = other.parentMessageId
        useFallbackApi = other.useFallbackApi
    }
}

/** What a scheduled message is sent with: the base fields and when it goes out. */
sealed class ScheduledBaseMessageCreateParams {
    /**
     * Starts at 0 and is then overwritten by each subclass's init from its constructor argument.
     */
    var scheduledAt: Long = 0L
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType = MentionType.USERS
    var mentionedUserIds: List<String>? = null
    var pushNotificationDeliveryOption: PushNotificationDeliveryOption? = null
    var metaArrays: List<MessageMetaArray>? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
}

class ScheduledUserMessageCreateParams @JvmOverloads constructor(scheduledAt: Long = 0L, var message: String = "") : ScheduledBaseMessageCreateParams() {
    var translationTargetLanguages: List<String>? = null

    init {
        // The init block runs after the base class's field initializers, so this replaces the
        // default of 0; for example, ScheduledUserMessageCreateParams(5000L, "hi") ends with
        // scheduledAt 5000.
        this.scheduledAt = scheduledAt
    }
}

class ScheduledFileMessageCreateParams @JvmOverloads constructor(scheduledAt: Long = 0L, var file: File? = null) : ScheduledBaseMessageCreateParams() {
    /**
     * When both this and file are set, fileUrlOrFile returns the URL and the file is ignored.
     */
    var fileUrl: String? = null
    var fileName: String? = null
    var mimeType: String? = null
    var fileSize: Int? = null
    var thumbnailSizes: List<ThumbnailSize>? = null

    /** The URL when one is set, else the file. */
    val fileUrlOrFile: Any? get() = fileUrl ?: file

    init {
        this.scheduledAt = scheduledAt
    }
}

/** The fields of a scheduled user message that an update changes; null keeps the old value. */
class ScheduledUserMessageUpdateParams {
    var scheduledAt: Long? = null
    var message: String? = null
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType? = null
    var mentionedUserIds: List<String>? = null
    var metaArrays: List<MessageMetaArray>? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    var pushNotificationDeliveryOption: PushNotificationDeliveryOption? = null
    var translationTargetLanguages: List<String>? = null
}

/** The fields of a scheduled file message that an update changes; null keeps the old value. */
class ScheduledFileMessageUpdateParams {
    var scheduledAt: Long? = null
    /**
     * Like the create params, this holds either a local file or, through fileUrl, the URL of one
     * already uploaded.
     */
    var file: File? = null
    var fileUrl: String? = null
    var fileName: String? = null
    var mimeType: String? = null
    var fileSize: Int? = null
    var thumbnailSizes: List<ThumbnailSize>? = null
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType? = null
    var mentionedUserIds: List<String>? = null
    var metaArrays: List<MessageMetaArray>? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    var pushNotificationDeliveryOption: PushNotificationDeliveryOption? = null
}
