/*
 * Holds the settings for updating an open channel, and keeps the cover and the operators each in
 * one field that stores one of two alternative forms. The getter and setter pairs work on the left
 * or right side of that field, so setting one form discards the other and null clears both. copy
 * builds a new instance through the same setters, so empty Ids are filtered again, and
 * propertyEquals and toString read every value through the getters.
 */
package app.query

import app.member2.User
import app.util.Either
import app.util.SelectionUtils
import java.io.File

class OpenChannelUpdateParams() {

    /**
     * Left holds the cover URL and right holds the cover image file; null means no cover is set.
     */
    internal var coverUrlOrImage: Either<String, File>? = null
        private set

    var name: String? = null

    var data: String? = null

    var customType: String? = null

    /**
     * Left holds operator user Ids and right holds User objects; the setters replace the whole
     * value, so only one form is present at a time.
     */
    internal var _operators: Either<List<String>, List<User>>? = null
        private set

    /**
     * Gets or sets the cover image of the channel. If the cover URL is set, this value is overwritten.
     */
    fun getCoverImage(): File? {
        return this.coverUrlOrImage?.right
    }

    fun getCoverUrl(): String? {
        return this.coverUrlOrImage?.left
    }

    fun setCoverImage(value: File?) {
        // Null clears the field, which also drops any cover URL that was set earlier.
        this.coverUrlOrImage = value?.let { Either.Right(it) }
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
        if (value == null) this._operators = null
        else {
            // A list whose entries are all empty becomes an empty left list rather than null; for
            // example listOf("", "x") is stored as [x].
            this._operators = Either.Left(value.filter { it.isNotEmpty() })
        }
    }

    fun getOperators(): List<User>? {
        return this._operators?.right
    }

    // Users with an empty user Id are dropped.
    fun setOperators(value: List<User>?) {
        if (value == null) this._operators = null
        else {
            // The filtered users replace any user Ids set earlier, and null clears both forms.
            this._operators = Either.Right(value.filter { it.userId.isNotEmpty() })
        }
    }

    /**
     * An empty operatorUserId is filtered out and leaves an empty list, not null.
     */
    constructor(operatorUserId: String) : this() {
        this.setOperatorUserIds(listOf(operatorUserId))
    }

    fun clone(): OpenChannelUpdateParams {

        return copy()
    }

    /**
     * Every argument defaults to this instance's value; the cover and operator pairs are resolved
     * by SelectionUtils.copyEitherValues from the current and requested values.
     */
    fun copy(
        coverUrl: String? = this.getCoverUrl(),
        coverImage: File? = this.getCoverImage(),
        name: String? = this.name,
        data: String? = this.data,
        customType: String? = this.customType,
        operatorUserIds: List<String>? = this.getOperatorUserIds(),
        operators: List<User>? = this.getOperators()
    ): OpenChannelUpdateParams {

        val params = OpenChannelUpdateParams()
        params.name = name
        params.data = data
        params.customType = customType

        val (updatedCoverImage, updatedCoverUrl) = SelectionUtils.copyEitherValues(this.getCoverImage(), coverImage, this.getCoverUrl(), coverUrl);
        // The URL is applied after the image, so when both come back non-null the URL replaces the
        // image.
        if (updatedCoverImage != null) params.setCoverImage(updatedCoverImage)
        if (updatedCoverUrl != null) params.setCoverUrl(updatedCoverUrl)

        val (updatedOperators, updatedOperatorUserIds) = SelectionUtils.copyEitherValues(this.getOperators(), operators, this.getOperatorUserIds(), operatorUserIds);
        // User Ids are applied last and win when both are non-null; the setters filter out empty
        // Ids again.
        if (updatedOperators != null) params.setOperators(updatedOperators.toList())
        if (updatedOperatorUserIds != null) params.setOperatorUserIds(updatedOperatorUserIds.toList())

        return params
    }

    // Compares the property values with those of [other].
    internal fun propertyEquals(other: Any?): Boolean {

        // Null and instances of any other type are unequal.
        if (other !is OpenChannelUpdateParams) return false

        if (this.getCoverUrl() != other.getCoverUrl()) return false
        if (this.getCoverImage() != other.getCoverImage()) return false
        if (this.name != other.name) return false
        if (this.data != other.data) return false
        if (this.customType != other.customType) return false
        if (this.getOperatorUserIds() != other.getOperatorUserIds()) return false
        if (this.getOperators() != other.getOperators()) return false

        return true
    }

    override fun toString(): String {
        return "OpenChannelUpdateParams(coverUrl=${this.getCoverUrl()}, coverImage=${this.getCoverImage()}, name=${this.name}, data=${this.data}, customType=${this.customType}, operatorUserIds=${this.getOperatorUserIds()}, operatorUsers=${this.getOperators()})"
    }
}
