/*
 * Holds the settings for creating an open channel, and keeps the cover and the operators each in a
 * single field that stores one of two alternative forms. The paired getters and setters read and
 * write the left or right side of that field, so whichever form was set last is the one a getter
 * can return. copy builds a new instance through the same setters, so their filtering runs again
 * on the copied values, while propertyEquals and toString read everything through the getters.
 */
package app.query

import app.member2.User
import app.util.Either
import app.util.SelectionUtils
import java.io.File

class OpenChannelCreateParams() {

    /**
     * Holds either the cover URL (left) or the cover image file (right), so the two are never
     * stored at once; null means no cover is set.
     */
    internal var coverUrlOrImage: Either<String, File>? = null
        private set

    var name: String? = null

    var channelUrl: String? = null

    var data: String? = null

    var customType: String? = null

    /**
     * Holds either operator user Ids (left) or User objects (right); each setter replaces the
     * whole value, so the two forms never coexist.
     */
    internal var _operators: Either<List<String>, List<User>>? = null
        private set

    var isEphemeral: Boolean? = null

    /**
     * Gets or sets the cover image of the channel. If the cover URL is set, this value is overwritten.
     */
    fun getCoverImage(): File? {
        return this.coverUrlOrImage?.right
    }

    fun setCoverImage(value: File?) {
        // A null value clears the whole field, so it also drops a cover URL that was set earlier.
        this.coverUrlOrImage = value?.let { Either.Right(it) }
    }

    /**
     * Gets or sets the cover image URL of the channel. Setting this value overwrites the cover image.
     */
    fun getCoverUrl(): String? {
        return this.coverUrlOrImage?.left
    }

    fun setCoverUrl(value: String?) {
        this.coverUrlOrImage = value?.let { Either.Left(it) }
    }

    /**
     * Gets or sets the user Ids of the operators. Setting either the user Ids or the operators replaces the other.
     */
    fun getOperatorUserIds(): List<String>? {
        return this._operators?.left
    }

    // Empty user Ids are dropped.
    fun setOperatorUserIds(value: List<String>?) {
        // Null clears both forms, but a list whose entries are all empty is stored as an empty
        // left list rather than null; for example listOf("a", "", "b") is stored as [a, b].
        if (value == null) this._operators = null
        else {
            this._operators = Either.Left(value.filter { it.isNotEmpty() })
        }
    }


    fun getOperators(): List<User>? {
        return this._operators?.right
    }

    // Users with an empty user Id are dropped.
    fun setOperators(value: List<User>?) {
        // As with the user Ids, null clears both forms, and the filtered list replaces any user
        // Ids set earlier.
        if (value == null) this._operators = null
        else {
            this._operators = Either.Right(value.filter { it.userId.isNotEmpty() })
        }
    }

    /**
     * An empty operatorUserId is filtered out and leaves an empty left list, not null.
     */
    constructor(operatorUserId: String) : this() {
        this.setOperatorUserIds(listOf(operatorUserId))
    }


    /**
     * Calls copy with every default, giving a separate instance with the same settings.
     */
    fun clone(): OpenChannelCreateParams {

        return copy()
    }

    /**
     * Each argument defaults to the current value; the cover pair and the operator pair are each
     * resolved by SelectionUtils.copyEitherValues from both the current and the requested values.
     */
    fun copy(
        coverUrl: String? = this.getCoverUrl(),
        coverImage: File? = this.getCoverImage(),
        name: String? = this.name,
        channelUrl: String? = this.channelUrl,
        data: String? = this.data,
        customType: String? = this.customType,
        operatorUserIds: List<String>? = this.getOperatorUserIds(),
        operators: List<User>? = this.getOperators(),
        isEphemeral: Boolean? = this.isEphemeral

    ): OpenChannelCreateParams {

        val params = OpenChannelCreateParams()
        params.name = name
        params.channelUrl = channelUrl
        params.data = data
        params.customType = customType

        val (updatedCoverImage, updatedCoverUrl) = SelectionUtils.copyEitherValues(this.getCoverImage(), coverImage, this@OpenChannelCreateParams.getCoverUrl(), coverUrl);
        // The image is applied before the URL, so if both come back non-null the URL replaces the
        // image in the shared field.
        if (updatedCoverImage != null) params.setCoverImage(updatedCoverImage)
        if (updatedCoverUrl != null) params.setCoverUrl(updatedCoverUrl)

        val (updatedOperators, updatedOperatorUserIds) = SelectionUtils.copyEitherValues(this.getOperators(), operators, this@OpenChannelCreateParams.getOperatorUserIds(), operatorUserIds);
        // Same order as the cover: user Ids are set last and win when both are non-null, and the
        // setters drop empty Ids again.
        if (updatedOperators != null) params.setOperators(updatedOperators.toList())
        if (updatedOperatorUserIds != null) params.setOperatorUserIds(updatedOperatorUserIds.toList())

        if (isEphemeral != null) params.isEphemeral = isEphemeral

        return params
    }


    // Compares the property values with those of [other].
    internal fun propertyEquals(other: Any?): Boolean {

        // Null and any other type compare unequal.
        if (other !is OpenChannelCreateParams) return false

        if (this.getCoverUrl() != other.getCoverUrl()) return false
        if (this.getCoverImage() != other.getCoverImage()) return false
        if (this.name != other.name) return false
        if (this.channelUrl != other.channelUrl) return false
        if (this.data != other.data) return false
        if (this.customType != other.customType) return false
        if (this.getOperatorUserIds() != other.getOperatorUserIds()) return false
        if (this.getOperators() != other.getOperators()) return false
        if (this.isEphemeral != other.isEphemeral) return false

        return true
    }

    override fun toString(): String {
        return "OpenChannelCreateParams(coverUrl=${this.getCoverUrl()}, coverImage=${this.getCoverImage()}, name=${this.name}, channelUrl=${this.channelUrl}, data=${this.data}, customType=${this.customType}, operatorUserIds=${this.getOperatorUserIds()}, operatorUsers=${this.getOperators()}, isEphemeral=${this.isEphemeral})"
    }

}
