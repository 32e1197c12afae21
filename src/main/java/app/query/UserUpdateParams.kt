/*
 * Holds a user's new nickname and profile image, where the image lives in one slot as either a URL
 * or a file. Both image properties read and write that slot, so setting one replaces the other,
 * and copy() merges overrides into a fresh instance.
 */
package app.query

import app.util.SelectionUtils
import app.util.TokenOrTimestamp
import java.io.File

class UserUpdateParams {
    var nickname: String? = null
    /**
     * Left holds a URL and Right a file; null means neither is set.
     */
    internal var profileImage: TokenOrTimestamp<String, File>? = null

    var profileImageUrl: String?
        get() = profileImage?.left
        set(value) {
            // Assigning null clears the slot even if it currently holds a file.
            profileImage = if (value != null) TokenOrTimestamp.Left(value) else null
        }

    var profileImageFile: File?
        get() = profileImage?.right
        set(value) {
            // Assigning null clears the slot even if it currently holds a URL.
            profileImage = if (value != null) TokenOrTimestamp.Right(value) else null
        }

    fun copy(
        nickname: String? = this.nickname,
        profileImageUrl: String? = this.profileImageUrl,
        profileImageFile: File? = this.profileImageFile,
    ) = UserUpdateParams().also { copy ->
        copy.nickname = nickname

        val imagePair = SelectionUtils.copyEitherValues(
            this@UserUpdateParams.profileImageFile,
            profileImageFile,
            this@UserUpdateParams.profileImageUrl,
            profileImageUrl
        )
        // Applied in this order, so if both values are non-null the URL assignment below replaces
        // the file.
        imagePair.first?.let {
            copy.profileImageFile = it
        }
        imagePair.second?.let {
            copy.profileImageUrl = it
        }
    }

    /**
     * Compares field values without overriding equals, so equality elsewhere stays by identity.
     */
    internal fun propertyEquals(other: Any?) = other is UserUpdateParams
            && nickname == other.nickname
            && profileImageUrl == other.profileImageUrl
            && profileImageFile == other.profileImageFile

    override fun toString() = "UserUpdateParams(" +
            "nickname=$nickname" +
            ", profileImageUrl=$profileImageUrl" +
            ", profileImageFile=$profileImageFile" +
            ")"
}
