package app.query

import app.member2.User
import app.util.SelectionUtils
import app.util.TokenOrTimestamp
import java.io.File

/**
 * Represents a set of parameters used for updating a group channel.
 */
class GroupChannelUpdateParams {
    /**
     * Holds either a cover URL (Left) or a cover file (Right), never both, so [coverUrl] and
     * [coverImage] cannot disagree; null means neither is set.
     */
    internal var coverUrlOrImage: TokenOrTimestamp<String, File>? = null
        private set

    /**
     * Cover image url of the channel.
     * Cannot be used with [coverImage]; setting one replaces the other.
     * @see coverImage
     */
    var coverUrl: String?
        get() = coverUrlOrImage?.left
        set(value) {
            // Assigning null here also clears a previously set [coverImage], since both share one
            // backing field.
            coverUrlOrImage = value?.let { TokenOrTimestamp.Left(it) }
        }

    /**
     * Represents an image file for the cover image of the group channel.
     * Cannot be used with [coverUrl]; setting one replaces the other.
     * @see coverUrl
     */
    var coverImage: File?
        get() = coverUrlOrImage?.right
        set(value) {
            coverUrlOrImage = value?.let { TokenOrTimestamp.Right(it) }
        }

    /**
     * Same either-or scheme as the cover: user IDs on the Left, [User] objects on the Right; null
     * means no operator change.
     */
    internal var _operators: TokenOrTimestamp<List<String>, List<User>>? = null
        private set

    /**
     * Represents the list of user IDs who will be assigned to operators in this channel.
     * Empty IDs are left out.
     * Cannot be used with [operators]; setting one replaces the other.
     * @see operators
     */
    var operatorUserIds: List<String>?
        get() = _operators?.left
        set(value) {
            // Example: listOf("a", "", "b") is stored as ["a", "b"]; a list of only empty IDs
            // becomes an empty list, not null, while null clears [operators] too.
            _operators = value?.let {
                TokenOrTimestamp.Left(it.filter(String::isNotEmpty))
            }
        }

    /**
     * Represents the list of users who will be assigned to operators in this channel.
     * Users with an empty user ID are left out.
     * Cannot be used with [operatorUserIds]; setting one replaces the other.
     * @see operatorUserIds
     */
    var operators: List<User>?
        get() = _operators?.right
        set(value) {
            // Users whose userId is empty are dropped; a null list clears [operatorUserIds] as
            // well.
            _operators = value?.let {
                TokenOrTimestamp.Right(it.filter { it.userId.isNotEmpty() })
            }
        }

    /**
     * Whether this is a public channel or not.
     */
    var isPublic: Boolean? = null

    /**
     * Whether this is a distinct channel or not.
     */
    var isDistinct: Boolean? = null

    /**
     * Whether this channel can be searched in the public channel list query.
     */
    var isDiscoverable: Boolean? = null

    /**
     * Name of channel.
     */
    var name: String? = null

    /**
     * Arbitrary data defined by developer.
     */
    var data: String? = null

    /**
     * Custom type of channel.
     */
    var customType: String? = null

    /**
     * Access code of channel.
     */
    var accessCode: String? = null

    var messageSurvivalSeconds: Int? = null

    /**
     * Same as [copy] with every argument left at its default.
     */
    fun clone(): GroupChannelUpdateParams {
        return copy()
    }

    /**
     * Creates a copy of [GroupChannelUpdateParams] with optional updates.
     * Of [coverUrl] and [coverImage], and of [operatorUserIds] and [operators], only one value of each pair is copied.
     * @param coverUrl URL of the cover image.
     * @param coverImage Represents an image file for the cover image.
     * @param operatorUserIds A list representing the user IDs to be set as operators.
     * @param operators A list representing the user objects to be set as operators.
     * @param isPublic A value whether the channel is public.
     * @param isDistinct A value whether the channel is distinct.
     * @param isDiscoverable A value whether the channel can be searched.
     * @param name Channel name.
     * @param data Arbitrary data defined by the developer.
     * @param customType Custom type of the channel.
     * @param accessCode Access code for accessing the channel.
     * @param messageSurvivalSeconds How long messages in the channel remain.
     * @return The copied [GroupChannelUpdateParams].
     */
    fun copy(
        coverUrl: String? = this.coverUrl,
        coverImage: File? = this.coverImage,
        operatorUserIds: List<String>? = this.operatorUserIds,
        operators: List<User>? = this.operators,
        isPublic: Boolean? = this.isPublic,
        isDistinct: Boolean? = this.isDistinct,
        isDiscoverable: Boolean? = this.isDiscoverable,
        name: String? = this.name,
        data: String? = this.data,
        customType: String? = this.customType,
        accessCode: String? = this.accessCode,
        messageSurvivalSeconds: Int? = this.messageSurvivalSeconds
    ): GroupChannelUpdateParams {
        val copied = GroupChannelUpdateParams()
        copied.isPublic = isPublic
        copied.isDistinct = isDistinct
        copied.isDiscoverable = isDiscoverable
        copied.name = name
        copied.data = data
        copied.customType = customType
        copied.accessCode = accessCode
        copied.messageSurvivalSeconds = messageSurvivalSeconds
        // The copy starts with neither cover value; only non-null results are applied below.
        val (image, url) = SelectionUtils.copyEitherValues(this.coverImage, coverImage, this.coverUrl, coverUrl)
        if (image != null) { copied.coverImage = image }
        // If both are non-null, the URL set here replaces the image set above, because they share
        // one backing field.
        if (url != null) { copied.coverUrl = url }
        val (myOperators, myOperatorIds) = SelectionUtils.copyEitherValues(this.operators, operators, this.operatorUserIds, operatorUserIds)
        // toList gives the copy its own list, so later changes to the source list do not reach it.
        if (myOperators != null) { copied.operators = myOperators.toList() }
        // Applied after [operators], so when both are non-null the ID list is the one kept.
        if (myOperatorIds != null) { copied.operatorUserIds = myOperatorIds.toList() }
        return copied
    }

    /**
     * Compares field values rather than identity. Comparing both getters of each pair also checks
     * which side of the either-or is set.
     */
    internal fun propertyEquals(other: Any?): Boolean {
        if (other !is GroupChannelUpdateParams) return false
        if (coverUrl != other.coverUrl) return false
        if (coverImage != other.coverImage) return false
        if (operatorUserIds != other.operatorUserIds) return false
        if (operators != other.operators) return false
        if (isPublic != other.isPublic) return false
        if (isDistinct != other.isDistinct) return false
        if (isDiscoverable != other.isDiscoverable) return false
        if (name != other.name) return false
        if (data != other.data) return false
        if (customType != other.customType) return false
        if (accessCode != other.accessCode) return false
        if (messageSurvivalSeconds != other.messageSurvivalSeconds) return false
        return true
    }

    override fun toString(): String {
        return "GroupChannelUpdateParams(" +
            "coverUrl=$coverUrl, " +
            "coverImage=$coverImage, " +
            "operatorUserIds=$operatorUserIds, " +
            "operatorUsers=$operators, " +
            "isPublic=$isPublic, " +
            "isDistinct=$isDistinct, " +
            "isDiscoverable=$isDiscoverable, " +
            "name=$name, " +
            "data=$data, " +
            "customType=$customType, " +
            "accessCode=$accessCode, " +
            "messageSurvivalSeconds=$messageSurvivalSeconds" +
            ")"
    }
}
